/*
 * Rate button handler for a dialog: a tap opens the store listing through SettingsView, then
 * dismisses the dialog it was given.
 */
package app.permission;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class RateAppClickListener implements View.OnClickListener {
    public final SettingsView settingsView;
    public final Dialog dialog;

    public RateAppClickListener(SettingsView settingsView, Dialog dialog) {
        this.settingsView = settingsView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The store listing is opened first, then the dialog is dismissed, so the dialog closes
        // even though focus moves to the listing.
        SettingsView.openStoreListing(this.settingsView);
        // dismiss closes the dialog without running any cancel listener.
        this.dialog.dismiss();
    }
}
