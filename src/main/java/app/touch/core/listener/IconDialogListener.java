/*
 * Callback for ChooseIconDialog: it stores the icon id on the application, applies the settings,
 * then calls startTouchService.
 */
package app.touch.core.listener;

import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.assistivetouch.easytouch.SettingsActivity;

/**
 * Stores the icon picked in ChooseIconDialog and restarts the service, which reads the icon only
 * when it starts.
 */
public class IconDialogListener {

    public final SettingsActivity activity;

    public IconDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onIconChosen(int iconResId) {
        MasterApplication app = SettingsActivity.getApp(activity);
        app.setFloatingIcon(iconResId);
        // Both application calls finish before startTouchService, so the service start follows the
        // saved change.
        app.applySettings();
        activity.startTouchService();
    }
}
