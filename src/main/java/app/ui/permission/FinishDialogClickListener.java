/*
 * Dialog button handler that dismisses the dialog, then ends PermissionHelperActivity by calling
 * finish, ignoring which button was pressed.
 */
package app.ui.permission;

import android.content.DialogInterface;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class FinishDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public FinishDialogClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
