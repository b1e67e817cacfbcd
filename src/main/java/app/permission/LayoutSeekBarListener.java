/*
 * Drives the icon-size seek bar. Each progress change rescales icons live through the activity.
 * Only when the user lifts the finger are max and progress saved together through
 * LayoutPrefs.setIconSize.
 */
package app.permission;

import android.widget.SeekBar;

import app.layout.LayoutPrefs;

import com.dornerio.launcher.views.LayoutSettingActivity;

/**
 * Listener for the icon size seek bar in the layout settings.
 */
public class LayoutSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LayoutSettingActivity activity;
    public int progress;

    public LayoutSeekBarListener(LayoutSettingActivity activity) {
        this.activity = activity;
        // Seeded from the activity, so a touch that ends without any change still saves the
        // current value.
        this.progress = LayoutSettingActivity.getProgress(activity);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        // The float division gives the fraction of the bar. For example, progress 30 with max 60
        // gives 0.5, where integer division would give 0.
        LayoutSettingActivity.applyIconScale(activity, (float) this.progress / (float) LayoutSettingActivity.getMax(activity));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved as an int array of max and then progress, so the fraction can be rebuilt later.
        LayoutPrefs.setIconSize(LayoutSettingActivity.getPreferences(this.activity), new int[]{LayoutSettingActivity.getMax(this.activity), progress});
    }
}
