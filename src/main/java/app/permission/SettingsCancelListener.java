/*
 * Both steps go through SettingsView's static accessors with the stored view. The dialog returned
 * by getDialog must exist when the click arrives, because cancel is called on it directly.
 */
package app.permission;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

/**
 * Listener that calls openHowToUseLink, then closes the dialog.
 */
public class SettingsCancelListener implements View.OnClickListener {
    public final SettingsView settingsView;

    public SettingsCancelListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        SettingsView.openHowToUseLink(settingsView);
        SettingsView.getDialog(settingsView).cancel();
    }
}
