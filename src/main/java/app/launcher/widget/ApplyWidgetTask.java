/*
 * Turns a widget id already allocated by the bind task into a host view for the dragged item,
 * stores that view on the item and adds it, hidden, to the drag layer. It reads and then clears
 * the shared binder's widgetId.
 */
package app.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.view.View;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher.core.views.CellLayout;

public class ApplyWidgetTask implements Runnable {
    public final WidgetBinder binder;
    public final LauncherAppWidgetProviderInfo providerInfo;

    public ApplyWidgetTask(final WidgetBinder binder, final LauncherAppWidgetProviderInfo providerInfo) {
        this.binder = binder;
        this.providerInfo = providerInfo;
    }

    @Override
    public void run() {
        // -1 means either no id was allocated yet or it was already handed to a view, so nothing
        // is created.
        if (binder.widgetId == -1) {
            return;
        }
        final AppWidgetHostView hostView = binder.launcher.getAppWidgetHost()
                .createView(binder.launcher, binder.widgetId, providerInfo);
        binder.itemInfo.boundWidget = hostView;
        // Resetting to -1 hands the id over to boundWidget, so onDragEnd deletes it only through
        // boundWidget and not twice.
        binder.widgetId = -1;
        hostView.setVisibility(View.INVISIBLE);
        // The span comes from the workspace's size estimate for the item, and the view is pinned
        // at cell 0,0 with a custom position.
        int[] spanXY = binder.launcher.getWorkspace().estimateItemSize(binder.itemInfo);
        CellLayout.LayoutParams hlp = new CellLayout.LayoutParams(spanXY[0], spanXY[1]);
        hlp.cellX = 0;
        hlp.cellY = 0;
        hlp.customPosition = true;
        hostView.setLayoutParams(hlp);
        binder.launcher.getDragLayer().addView(hostView);
        binder.cellView.setTag(binder.itemInfo);
    }
}
