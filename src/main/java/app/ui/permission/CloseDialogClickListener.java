/*
 * Dialog button handler that dismisses the dialog and then finishes PermissionHelperActivity,
 * whichever button index was pressed.
 */
package app.ui.permission;

import android.content.DialogInterface;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class CloseDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public CloseDialogClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
