/*
 * Named entry points for two global actions. Each method passes the matching AccessibilityService
 * constant and the context to LayoutPrefs.performSystemAction, which does the work.
 */
package app.device;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;

import app.layout.LayoutPrefs;

/**
 * The settings grid's Home (1000) and Recent (3001) items: both are accessibility global actions,
 * performed by the app's accessibility service.
 */
public class SystemActions {
    /**
     * These are the platform's own global-action ids, taken unchanged.
     */
    public static final int ACTION_HOME = AccessibilityService.GLOBAL_ACTION_HOME;
    public static final int ACTION_RECENTS = AccessibilityService.GLOBAL_ACTION_RECENTS;
    public Context context;

    public SystemActions(Context context) {
        this.context = context;
    }

    /** Goes to the home screen. */
    public void goHome() {
        LayoutPrefs.performSystemAction(context, ACTION_HOME);
    }

    /** Shows the recent apps. */
    public void showRecents() {
        LayoutPrefs.performSystemAction(context, ACTION_RECENTS);
    }
}
