/*
 * Thin wrapper over the platform AppWidgetManager that binds widget ids for
 * LauncherAppWidgetProviderInfo. getInstance builds a new wrapper on each call and caches none.
 */
package app.launcher.core.compat;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;

import app.launcher.core.LauncherAppWidgetProviderInfo;

/**
 * The system's AppWidgetManager for the launcher's provider infos.
 */
public class AppWidgetManagerCompat {
    public final AppWidgetManager appWidgetManager;

    public AppWidgetManagerCompat(Context context) {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public static AppWidgetManagerCompat getInstance(Context context) {
        return new AppWidgetManagerCompat(context);
    }

    public boolean bindAppWidgetIdIfAllowed(int appWidgetId, LauncherAppWidgetProviderInfo info,
                                            Bundle options) {
        // The profile comes from the receiver info; an info made without one is taken to belong to
        // the current user.
        UserHandle user = info.providerInfo != null ? info.getProfile() : Process.myUserHandle();
        // The current user's widgets use the plain call. Another profile, such as a work profile,
        // needs the overload that names the user.
        if (Process.myUserHandle().equals(user)) {
            return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options);
        }
        return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, user, info.provider, options);
    }
}
