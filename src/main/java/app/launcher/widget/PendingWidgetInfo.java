/*
 * Snapshot of a WidgetInfo taken when a widget cell starts a drag. The constructor copies its
 * provider, component and span. Two mutable fields hold what the bind step produces on the way.
 */
package app.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.os.Bundle;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher2.ItemInfo;
import app.launcher2.model.WidgetInfo;

/**
 * A widget of the sheet on its way to the home screen: the tag of its cell while it is dragged.
 * It carries the options or the view bound for it during the drag.
 */
public class PendingWidgetInfo extends ItemInfo {
    public final LauncherAppWidgetProviderInfo providerInfo;
    public final ComponentName componentName;
    /**
     * Size in grid cells, e.g. spanX 4 and spanY 1 for a widget one row high and four cells wide.
     */
    public final int spanX;
    public final int spanY;
    /** The size options kept for a widget that is configured before it is bound. */
    public Bundle bindOptions;
    /** The hidden view created for the id bound during the drag. */
    public AppWidgetHostView boundWidget;

    public PendingWidgetInfo(WidgetInfo info) {
        super(info);
        providerInfo = info.providerInfo;
        componentName = info.componentName;
        spanX = info.spanX;
        spanY = info.spanY;
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }
}
