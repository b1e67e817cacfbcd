/*
 * Settings screen with a single switch for the swipe page animation. The switch starts from the
 * stored change_app_animation flag, and its changes go to AnimationSwitchListener, which is built
 * with this activity and can read prefs through getPrefs.
 */
package com.dornerio.launcher.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.launcher2.LauncherFlags;
import app.permission.AnimationSwitchListener;
import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.launcher3.R;
import com.suke.widget.SwitchButton;

public class AnimationsActivity extends AppCompatActivity implements View.OnClickListener
{
    public TextView backButton;
    public SwitchButton swipeSwitch;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animations);
        prefs = LauncherFlags.getPrefs(this);

        swipeSwitch = findViewById(R.id.swipe_animation);
        backButton = findViewById(R.id.action_back);

        backButton.setOnClickListener(this);

        // Starts off when the flag was never stored.
        swipeSwitch.setChecked(prefs.getBoolean("change_app_animation", false));
        swipeSwitch.setOnCheckedChangeListener(new AnimationSwitchListener(this));
    }

    /**
     * Static accessor that lets the switch listener, which holds this activity, reach prefs.
     */
    public static SharedPreferences getPrefs(AnimationsActivity animationsActivity)
    {
        return animationsActivity.prefs;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back)
            finish();
    }

    /**
     * Broadcasts the current switch state on every pause, whether or not it changed, before
     * calling super.
     */
    @Override
    public void onPause() {

        Intent intent = new Intent("com.dornerio.launcher3.ACTION_SWIPE_PAGE_IN_WORKSPACE");
        intent.putExtra("CONFIG_SWIPE_ANIMATION", swipeSwitch.isChecked());
        sendBroadcast(intent);

        super.onPause();
    }
}
