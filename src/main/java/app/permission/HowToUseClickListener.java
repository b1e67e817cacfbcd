/*
 * Tap handler that holds a SettingsView and passes it to the static SettingsView.openHowToUseLink
 * on every click; the tapped view itself is unused.
 */
package app.permission;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

/**
 * Tap handler that opens the how-to-use link; it closes no dialog itself.
 */
public class HowToUseClickListener implements View.OnClickListener {
    public final SettingsView settingsView;

    public HowToUseClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View view) {
        SettingsView.openHowToUseLink(this.settingsView);
    }
}
