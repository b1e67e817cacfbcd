/*
 * Callback for ColorPickerDialog: it saves the colour through the application object first and
 * then calls startTouchService, so the save comes before the service reads it.
 */
package app.touch.core.listener;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

/**
 * Stores the colour picked in ColorPickerDialog as the popup colour and restarts the service,
 * which paints the popup centre with it when it starts.
 */
public class ColorDialogListener {

    public final SettingsActivity activity;

    public ColorDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onColorChosen(int color) {
        SettingsActivity.getApp(activity).saveColor(color);
        activity.startTouchService();
    }
}
