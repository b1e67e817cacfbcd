/*
 * Closes the held dialog when a view is clicked; dismiss does not fire the dialog's cancel
 * listener, unlike cancel.
 */
package app.permission;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(SettingsView settingsView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
