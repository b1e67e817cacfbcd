/*
 * Finishes the helper's activity when its dialog is cancelled, as by the back key, so cancelling
 * the dialog also leaves the screen.
 */
package app.permission;

import android.content.DialogInterface;

public class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final DefaultLauncherHelper helper;

    public FinishOnCancelListener(DefaultLauncherHelper defaultLauncherHelper) {
        this.helper = defaultLauncherHelper;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.helper.activity.finish();
    }
}
