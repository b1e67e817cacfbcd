/*
 * Handler on the main looper that acts on one message, MSG_HIDE_KEYBOARD, by hiding the soft
 * keyboard for the search panel's window; any other message is dropped.
 */
package app.launcher2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * The launcher's main-thread handler. MSG_HIDE_KEYBOARD, sent as the search panel closes, puts
 * the keyboard away.
 */
public class LauncherHandler extends Handler {

    public static final int MSG_HIDE_KEYBOARD = 3;

    public final Launcher launcher;

    public LauncherHandler(Launcher launcher) {
        super(Looper.getMainLooper());
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check covers a message that arrives before onCreate has found the search view.
        if (msg.what == MSG_HIDE_KEYBOARD && launcher.searchView != null) {
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(launcher.searchView.getWindowToken(), 0);
        }
    }
}
