package com.dornerio.assistivetouch.easytouch;

import android.app.Application;
import android.content.Intent;

import app.crash.CrashReporter;
import app.launcher2.LauncherFlags;

/**
 * The application of both parts, the launcher and the floating button: it holds the floating
 * button's settings and the hooks the settings screens call.
 */
public class MasterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherFlags.appContext = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
    }

    /** Called when a settings item opens one of the app's own screens; nothing counts it yet. */
    public void onSettingsItemOpened() {
    }

    /** Called when the launcher's edit button opens the widget list; nothing counts it yet. */
    public void onEditWidgetsOpened() {
    }

    /** The launcher reloads its weather card, in the units now stored, on a force reload. */
    public void reloadWeather() {
        sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
    }
}
