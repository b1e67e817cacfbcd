package app.device;

import android.content.Context;

import app.layout.LayoutPrefs;

/**
 * The settings grid's Home (1000) and Recent (3001) items: both are accessibility global actions,
 * performed by the app's accessibility service.
 */
public class TorchHelper {
    public static final int ACTION_HOME = 2;
    public static final int ACTION_RECENTS = 3;
    public Context context;

    public TorchHelper(Context context) {
        this.context = context;
    }

    /** Goes to the home screen. */
    public void show() {
        LayoutPrefs.performSystemAction(context, ACTION_HOME);
    }

    /** Shows the recent apps. */
    public void showSettings() {
        LayoutPrefs.performSystemAction(context, ACTION_RECENTS);
    }
}
