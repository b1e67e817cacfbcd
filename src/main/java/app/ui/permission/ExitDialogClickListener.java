/*
 * Dialog button handler that dismisses the dialog and then finishes PermissionHelperActivity; the
 * button index is ignored.
 */
package app.ui.permission;

import android.content.DialogInterface;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelperActivity activity;

    public ExitDialogClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
