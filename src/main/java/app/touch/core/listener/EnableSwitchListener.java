/*
 * Callback for the enable switch: it writes the flag to preferences and to the activity's
 * overlayEnabled field, then starts or stops the service to match.
 */
package app.touch.core.listener;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;
import com.suke.widget.SwitchButton;

import app.layout.LayoutPrefs;

/**
 * The enable switch: stores the overlay flag first, since startTouchService reads it, then starts
 * or stops the floating button.
 */
public class EnableSwitchListener implements SwitchButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public EnableSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // commit writes to disk before returning, unlike apply.
        activity.prefs.edit().putBoolean(LayoutPrefs.KEY_OVERLAY_ENABLED, isChecked).commit();
        // Keeps the activity's cached flag in step with the value just stored.
        activity.overlayEnabled = isChecked;
        if (isChecked) {
            activity.startTouchService();
        } else {
            activity.stopTouchService();
        }
    }
}
