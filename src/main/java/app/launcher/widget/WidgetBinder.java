/*
 * Prepares a real widget for an item while it is dragged from the widget list. On drag start, a
 * widget that is not custom and needs no configuration gets a bind task posted on the handler. An
 * apply task is created alongside it, sharing this binder's widgetId and itemInfo. A widget that
 * needs configuration only has its size options saved on the item. On drag end the binder removes
 * itself from the drag listeners, cancels both tasks and deletes any id it still holds, whether
 * the raw widgetId or the bound view's id.
 */
package app.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.launcher.core.DropTarget;
import app.launcher2.Launcher;
import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher.core.dragndrop.DragController;
import app.launcher.core.dragndrop.DragOptions;

import com.dornerio.launcher3.AppWidgetResizeFrame;

/**
 * Drag listener that binds a host view for the dragged widget.
 */
public class WidgetBinder implements DragController.DragListener {
    public Launcher launcher;

    public final PendingWidgetInfo itemInfo;
    public final View cellView;
    public Runnable pendingBind;
    public Runnable pendingApply;
    public Handler handler;
    /**
     * -1 means no id is held; BindWidgetTask sets it and ApplyWidgetTask resets it once a view
     * owns the id.
     */
    public int widgetId;

    public WidgetBinder(final Launcher launcher, final View cellView) {
        this.pendingBind = null;
        this.pendingApply = null;
        this.widgetId = -1;
        this.launcher = launcher;
        this.handler = new Handler();
        this.cellView = cellView;
        // The cell's tag must be a PendingWidgetInfo, or the cast throws.
        itemInfo = (PendingWidgetInfo) cellView.getTag();
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject,
                       DragOptions dragOptions) {
        LauncherAppWidgetProviderInfo appWidgetProviderInfo = itemInfo.providerInfo;
        if (appWidgetProviderInfo.isCustomWidget()) {
            return;
        }

        Bundle options = buildWidgetOptions(launcher, itemInfo);
        if (appWidgetProviderInfo.needsConfigure()) {
            itemInfo.bindOptions = options;
        } else {
            pendingBind = new BindWidgetTask(this, appWidgetProviderInfo, options);
            pendingApply = new ApplyWidgetTask(this, appWidgetProviderInfo);
            handler.post(pendingBind);
        }
    }

    @Override
    public void onDragEnd() {
        // Callbacks are removed before ids are deleted, so a queued bind cannot allocate a new id
        // after this cleanup.
        launcher.getDragController().listeners.remove(this);
        handler.removeCallbacks(pendingBind);
        handler.removeCallbacks(pendingApply);
        if (widgetId != -1) {
            launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
            widgetId = -1;
        }
        if (itemInfo.boundWidget != null) {
            launcher.getDragLayer().removeView(itemInfo.boundWidget);
            launcher.getAppWidgetHost().deleteAppWidgetId(itemInfo.boundWidget.getAppWidgetId());
            itemInfo.boundWidget = null;
        }
    }

    /**
     * Size options for binding: the size-range bounds for the item's span, minus the default
     * widget padding converted from pixels to dips. bounds holds min width and height in left and
     * top, and max width and height in right and bottom. For example, 8 px left and 8 px right
     * padding at density 2.0 gives 8 dips, so a min width of 100 becomes 92.
     */
    public static Bundle buildWidgetOptions(final Context context,
                                     final PendingWidgetInfo item) {
        // Compute the widget's size range.
        Rect bounds = new Rect();
        AppWidgetResizeFrame.getWidgetSizeRanges(context, item.spanX,
                item.spanY, bounds);
        // Estimate the widget's padding.
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context,
                item.componentName, null);

        float density = context.getResources().getDisplayMetrics().density;
        int xPaddingDips = (int) ((padding.left + padding.right) / density);
        int yPaddingDips = (int) ((padding.top + padding.bottom) / density);

        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, bounds.left - xPaddingDips);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, bounds.top - yPaddingDips);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, bounds.right - xPaddingDips);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, bounds.bottom - yPaddingDips);
        return options;
    }
}
