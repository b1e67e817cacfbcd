/*
 * Dialog button handler that passes its PermissionHelperActivity to the static
 * invokeRequestDeviceAdmin; the which argument is ignored, so every button wired to it does the
 * same thing.
 */
package app.ui.permission;

import android.content.DialogInterface;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class RequestDeviceAdminClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public RequestDeviceAdminClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs on every API level with no version check, and does not dismiss the dialog itself.
        PermissionHelperActivity.invokeRequestDeviceAdmin(activity);
    }
}
