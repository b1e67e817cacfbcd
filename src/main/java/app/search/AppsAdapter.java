/*
 * Feeds app entries to a RecyclerView as icon views. It keeps its own list, which setItems
 * replaces as a whole. Every position uses view type 2, so each row is created by inflating the
 * icon layout with the shared click and long-click handlers. Each row is bound by resetting the
 * icon and applying its AppInfo.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.AppInfo;
import app.launcher2.Launcher;
import app.launcher2.touch.ClickHandler;
import app.launcher2.touch.LongClickHandler;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    public final Launcher launcher;

    /**
     * The adapter owns this list: the constructor and setItems copy entries into it rather than
     * keeping the caller's list.
     */
    public ArrayList<AppInfo> items = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * This is read only when a holder is created, so it must be set before views are made; setting
     * it later doesn't reach existing views.
     */
    public View.OnFocusChangeListener focusListener;

    /**
     * Clears and refills the list in place, then signals a full refresh. Passing the adapter's own
     * items list would clear it first and leave it empty.
     */
    public void setItems(ArrayList<AppInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public AppsAdapter(Launcher launcher, ArrayList<AppInfo> items) {
        this.launcher = launcher;
        this.items.addAll(items);
        inflater = LayoutInflater.from(launcher);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder{

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returning true makes RecyclerView recycle the view even when transient state, such as a
     * running animation, blocked recycling.
     */
    @Override
    public boolean onFailedToRecycleView(AppViewHolder holder) {
        return true;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // 2 is the only view type: an app icon
            case 2: {
                BubbleTextView icon = (BubbleTextView) inflater.inflate(R.layout.all_apps_icon,
                        parent, false);
                icon.setOnClickListener(ClickHandler.LISTENER);
                icon.setOnLongClickListener(LongClickHandler.LISTENER);
                // The long-press delay is the system default from ViewConfiguration.
                icon.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
                icon.setOnFocusChangeListener(focusListener);
                // The row height comes from the device config's cell height.
                icon.getLayoutParams().height = launcher.getDeviceConfig().allAppsCellHeightPx;
                return new AppViewHolder(icon);
            }
            default:
                // Any other type means it doesn't match getItemViewType, so creation fails at
                // once.
                throw new RuntimeException("Unexpected view type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                AppInfo info = items.get(position);
                BubbleTextView icon = (BubbleTextView) holder.itemView;
                // Holders are reused across positions, so reset clears what the previous app left
                // on the icon before the new info is applied.
                icon.reset();
                icon.applyFromAppInfo(info);
                break;
        }
    }


    @Override
    public int getItemViewType(int pos) {
        // Every position maps to 2, which is the only case onCreateViewHolder accepts.
        return 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
