/*
 * Wraps an activity for the default-launcher flow and defines the three states a caller can branch
 * on.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the activity from which the "make default launcher" item asks the user to change the home
 * app, and the way out when the home settings can't be opened.
 */
public class DefaultLauncherHelper {

    // SettingsView goes straight home for ordinals 0 and 2 and shows the settings dialog for 1.
    public enum LauncherState {
        GEL_IS_DEFAULT,
        OTHER_LAUNCHER_IS_DEFAULT,
        NO_DEFAULT
    }

    public final Activity activity;

    public DefaultLauncherHelper(Activity activity) {
        this.activity = activity;
    }

    /** Fires the home intent, so the system lets the user pick the home app. */
    public void startFallback(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
