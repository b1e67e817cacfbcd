/*
 * Callback for the feedback switch: it commits the new flag, then calls startTouchService whether
 * the switch went on or off.
 */
package app.touch.core.listener;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;
import com.suke.widget.SwitchButton;

import app.layout.LayoutPrefs;

/**
 * The feedback switch: stores the flag that TouchService reads when it starts to decide whether a
 * tap vibrates; a running service is restarted so it takes the change.
 */
public class FeedbackSwitchListener implements SwitchButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public FeedbackSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // commit rather than apply, so the value is on disk before the service is started.
        activity.prefs.edit().putBoolean(LayoutPrefs.KEY_FEEDBACK_ENABLED, isChecked).commit();
        activity.startTouchService();
    }
}
