/*
 * Dialog button handler that, on Android M and later, calls
 * PermissionHelperActivity.invokeRequestWriteSettings; on earlier versions the tap does nothing
 * here.
 */
package app.ui.permission;

import android.content.DialogInterface;
import android.os.Build;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public OpenSettingsClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelperActivity.invokeRequestWriteSettings(activity);
        }
    }
}
