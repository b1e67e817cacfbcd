/*
 * On the dialog's OK, broadcasts the forced launcher reload action through the settings view's
 * host context, then finishes its activity. The which argument is ignored, so any dialog button
 * wired to this listener does the same.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornerio.launcher.views.SettingsView;

/**
 * Listener for the OK button of the reload launcher dialog.
 */
public class ReloadLauncherListener implements DialogInterface.OnClickListener {
    public final SettingsView settingsView;

    public ReloadLauncherListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER");
        SettingsView.getHostContext(settingsView).sendBroadcast(intent);
        SettingsView.getActivity(settingsView).finish();
    }
}
