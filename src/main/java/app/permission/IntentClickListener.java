/*
 * Launches a prepared intent from a dialog button, and falls back to the helper's startFallback
 * when launching throws.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;

public class IntentClickListener implements DialogInterface.OnClickListener {
    public final DefaultLauncherHelper helper;
    public final Intent intent;

    public IntentClickListener(DefaultLauncherHelper defaultLauncherHelper, Intent intent) {
        this.helper = defaultLauncherHelper;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // setFlags replaces any flags already on the intent; NEW_TASK with CLEAR_TASK starts
            // it in a fresh task that is kept out of recents.
            this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.helper.activity.startActivity(this.intent);
        } catch (Exception e) {
            this.helper.startFallback(this.helper.activity);
        }
    }
}
