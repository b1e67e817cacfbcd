/*
 * Allocates a new widget id from the launcher's widget host and stores it in the shared binder. It
 * then asks the widget manager to bind that id to the provider with the given size options. Both
 * the apply task and drag-end cleanup read that stored id later.
 */
package app.launcher.widget;

import android.os.Bundle;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher.core.compat.AppWidgetManagerCompat;

public class BindWidgetTask implements Runnable {
    public final WidgetBinder binder;
    public final LauncherAppWidgetProviderInfo appWidgetProviderInfo;
    public final Bundle options;

    public BindWidgetTask(final WidgetBinder binder, final LauncherAppWidgetProviderInfo appWidgetProviderInfo,
                   final Bundle options) {
        this.binder = binder;
        this.appWidgetProviderInfo = appWidgetProviderInfo;
        this.options = options;
    }

    @Override
    public void run() {
        binder.widgetId = binder.launcher.getAppWidgetHost().allocateAppWidgetId();
        AppWidgetManagerCompat.getInstance(binder.launcher)
                .bindAppWidgetIdIfAllowed(binder.widgetId, appWidgetProviderInfo, options);
    }
}
