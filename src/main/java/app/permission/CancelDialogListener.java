package app.permission;

import android.content.DialogInterface;

import com.dornerio.launcher.views.SettingsView;

/**
 * Listener for the Cancel button of the reload launcher dialog.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(SettingsView settingsView) {
    }

    /**
     * Dismisses by cancel, so the dialog's cancel listener, if one is set, also runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
