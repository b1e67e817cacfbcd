/*
 * Finishes the helper's activity from whichever dialog button it is attached to; the button index
 * in onClick is not read, so every button acts the same.
 */
package app.permission;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final DefaultLauncherHelper helper;

    public FinishOnClickListener(DefaultLauncherHelper defaultLauncherHelper) {
        this.helper = defaultLauncherHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.helper.activity.finish();
    }
}
