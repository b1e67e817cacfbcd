/*
 * Sends three broadcast actions on to the Launcher: a label change to changeLabel, an icon change
 * to changeIcon, and a reload to loadApps followed by a weather refresh. Any other action is
 * ignored. The component extra is read for every action but is not used by the reload.
 */
package app.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies the label, icon and reload broadcasts of the settings screens to the launcher.
 */
public class LauncherChangeReceiver extends BroadcastReceiver {

    public final Launcher launcher;

    public LauncherChangeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String component = intent.getStringExtra(Launcher.EXTRA_COMPONENT_NAME);
        if (Launcher.ACTION_LABEL_CHANGED.equals(action)) {
            launcher.changeLabel(component, intent.getStringExtra(Launcher.EXTRA_APP_LABEL));
        } else if (Launcher.ACTION_ICON_CHANGED.equals(action)) {
            // A missing icon id defaults to -1, which makes changeIcon use the path or the app's
            // own icon.
            launcher.changeIcon(component, intent.getIntExtra(Launcher.EXTRA_ICON_ID, -1),
                    intent.getStringExtra(Launcher.EXTRA_ICON_PATH));
        } else if (Launcher.ACTION_FORCE_RELOAD_LAUNCHER.equals(action)) {
            launcher.loadApps();
            // A weather unit or refresh change sends it too: the card fetches again.
            launcher.weatherWidget.refreshWeather();
        }
    }
}
