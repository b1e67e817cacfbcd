/*
 * Dialog button handler that, on Android M and later, asks the system at runtime for the single
 * permission named by PermissionHelperActivity.getPermissionName; on earlier versions it does
 * nothing.
 */
package app.ui.permission;

import android.content.DialogInterface;
import android.os.Build;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class RequestPermissionClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public RequestPermissionClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Activity.requestPermissions exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result comes back to onRequestPermissionsResult with this request code.
            activity.requestPermissions(new String[]{PermissionHelperActivity.getPermissionName(activity)},
                    PermissionHelperActivity.REQUEST_PERMISSION);
        }
    }
}
