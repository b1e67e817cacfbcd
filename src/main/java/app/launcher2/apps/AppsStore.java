/*
 * Holds one view's copy of the launcher's app list. setApps replaces the contents in place, so
 * anyone holding the list from getApps sees the new items. It then calls every listener and tells
 * the adapter of each registered RecyclerView that its data changed.
 */
package app.launcher2.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app list as one view (a widget, the search panel) holds it. The launcher hands it every new
 * list through setApps.
 */
public class AppsStore {

    public final ArrayList<AppsListener> listeners = new ArrayList<>();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    public void addRecyclerView(RecyclerView recyclerView) {
        recyclerViews.add(recyclerView);
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    /**
     * Takes the new list and lets the listeners refill their rows; the registered lists then
     * redraw, which shows a changed label or icon of an item they already hold.
     */
    public void setApps(List<AppInfo> newApps) {
        apps.clear();
        apps.addAll(newApps);
        // Iterating over a copy lets a listener change the listener list during its callback
        // without a ConcurrentModificationException.
        for (AppsListener listener : new ArrayList<>(listeners)) {
            listener.onAppsUpdated();
        }
        for (RecyclerView recyclerView : recyclerViews) {
            // A list that has no adapter yet is skipped.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public interface AppsListener {
        void onAppsUpdated();
    }
}
