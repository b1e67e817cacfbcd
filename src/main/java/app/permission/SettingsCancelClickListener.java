/*
 * Cancels the dialog held by the given SettingsView on click; cancel, unlike dismiss, also runs
 * any cancel listener set on that dialog.
 */
package app.permission;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class SettingsCancelClickListener implements View.OnClickListener {
    public final SettingsView settingsView;

    public SettingsCancelClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View view) {
        SettingsView.getDialog(this.settingsView).cancel();
    }
}
