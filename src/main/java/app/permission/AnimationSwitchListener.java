/*
 * Saves the app-change animation switch into the activity's shared preferences under
 * change_app_animation on every toggle. The preferences are fetched through
 * AnimationsActivity.getPrefs each time a change arrives, so the stored activity must still be
 * usable then.
 */
package app.permission;

import android.content.SharedPreferences;

import com.dornerio.launcher.views.AnimationsActivity;
import com.suke.widget.SwitchButton;

/**
 * Listener for the app-change animation switch.
 */
public class AnimationSwitchListener implements SwitchButton.OnCheckedChangeListener{
    public final AnimationsActivity activity;

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        SharedPreferences.Editor editor = AnimationsActivity.getPrefs(activity).edit();
        editor.putBoolean("change_app_animation", isChecked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the toggle callback does not wait on storage.
        editor.apply();
    }

    public AnimationSwitchListener(AnimationsActivity activity) {
        this.activity = activity;
    }
}
