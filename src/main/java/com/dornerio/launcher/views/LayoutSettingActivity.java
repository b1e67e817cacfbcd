/*
 * Lets the user choose a home-screen grid size, preview an icon size, and restart the launcher so
 * the choice takes effect. onCreate reads the saved grid value and an icon-size pair from
 * preferences, then sets up the seek bar. It scales a demo icon to progress/max of its
 * layout-defined scale, tints the current grid tile green and hides tiles that are not its
 * neighbours. Clicking a tile retints all four tiles and stores 9, 16, 20 or 24 (rows times
 * columns). The reload button finishes the activity, schedules the launcher via an alarm and exits
 * the process. The static helpers give code that holds this activity access to its icon-size state
 * and demo scaling.
 */
package com.dornerio.launcher.views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.ui.util.tint.ColorTint;
import app.layout.LayoutPrefs;
import app.permission.LayoutSeekBarListener;
import app.launcher2.LauncherFlags;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;

public class LayoutSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four grid tiles; each click is routed through onClick by view id.
     */
    public AppCompatImageView layout5x4View, layout6x4View, layout4x4View, layout3x3View;
    public TextView text5x4, text6x4, text4x4, text3x3, backButton, reloadButton;
    public AppCompatSeekBar iconSizeSeekBar;
    public RoundedImageView iconSizeDemo;
    /**
     * Icon-size range and position read from LayoutPrefs.getIconSize, where index 0 is the maximum
     * and index 1 is the current progress.
     */
    public int max, progress;
    /**
     * Saved grid value as a cell count, for example 20 for the 5x4 tile.
     */
    public int layout;
    public SharedPreferences preferences;

    /**
     * Scale the demo icon had when inflated, captured before any resizing so every percentage is
     * applied to the original size.
     */
    public float baseScaleX, baseScaleY;

    // Scales the demo icon relative to its base scale
    public static void applyIconScale(LayoutSettingActivity activity, float percentage) {
        // Multiplies the base scale rather than the current one, so repeated calls never compound;
        // with base 1.0, a percentage of 0.5 gives 0.5 each time.
        activity.iconSizeDemo.setScaleX(activity.baseScaleX * percentage);
        activity.iconSizeDemo.setScaleY(activity.baseScaleY * percentage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        preferences = LauncherFlags.getPrefs(this);

        backButton = findViewById(R.id.action_back);
        iconSizeSeekBar = findViewById(R.id.seekbar_icon_size);
        iconSizeDemo = findViewById(R.id.icon_size_demo);
        reloadButton = findViewById(R.id.reload_launcher_button);
        layout5x4View = findViewById(R.id.layout_5x4);
        layout6x4View = findViewById(R.id.layout_6x4);
        layout4x4View = findViewById(R.id.layout_4x4);
        layout3x3View = findViewById(R.id.layout_3x3);
        text6x4 = findViewById(R.id.text_6x4);
        text5x4 = findViewById(R.id.text_5x4);
        text4x4 = findViewById(R.id.text_4x4);
        text3x3 = findViewById(R.id.text_3x3);
        layout3x3View.setOnClickListener(this);
        layout4x4View.setOnClickListener(this);
        layout5x4View.setOnClickListener(this);
        layout6x4View.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        layout = LayoutPrefs.getLayout(preferences);
        // prog[0] is the seek bar maximum and prog[1] the saved position.
        int[] prog = LayoutPrefs.getIconSize(preferences);
        max = prog[0];
        progress = prog[1];
        // The maximum is set before the progress because SeekBar clamps progress to the current
        // max.
        iconSizeSeekBar.setMax(max);
        iconSizeSeekBar.setProgress(progress);

        // Store base scale from layout
        baseScaleX = iconSizeDemo.getScaleX();
        baseScaleY = iconSizeDemo.getScaleY();

        // Apply immediately
        float percentage = progress / (float) max;
        // The float cast avoids integer division, so progress 3 with max 4 gives 0.75 rather than
        // 0. A max of 0 would give Infinity, or NaN when progress is also 0.
        iconSizeDemo.setScaleX(baseScaleX * percentage);
        iconSizeDemo.setScaleY(baseScaleY * percentage);

        // Only the current tile and its neighbours stay visible, for example 16 hides just 6x4.
        // Any value other than these four cases leaves every tile untinted and visible.
        switch (layout) {
            case 9:
                ColorTint.tint(this, R.color.FlatGreen, layout3x3View);
                ColorTint.tint(this, R.color.gray, layout4x4View);
                layout5x4View.setVisibility(View.GONE);
                text5x4.setVisibility(View.GONE);
                text6x4.setVisibility(View.GONE);
                layout6x4View.setVisibility(View.GONE);
                break;

            case 16:
                ColorTint.tint(this, R.color.gray, layout3x3View);
                ColorTint.tint(this, R.color.FlatGreen, layout4x4View);
                ColorTint.tint(this, R.color.gray, layout5x4View);
                layout6x4View.setVisibility(View.GONE);
                text6x4.setVisibility(View.GONE);
                break;

            case 20:
                ColorTint.tint(this, R.color.gray, layout4x4View);
                ColorTint.tint(this, R.color.FlatGreen, layout5x4View);
                ColorTint.tint(this, R.color.gray, layout6x4View);
                layout3x3View.setVisibility(View.GONE);
                text3x3.setVisibility(View.GONE);
                break;

            case 24:
                ColorTint.tint(this, R.color.gray, layout5x4View);
                ColorTint.tint(this, R.color.FlatGreen, layout6x4View);
                layout4x4View.setVisibility(View.GONE);
                text4x4.setVisibility(View.GONE);
                text3x3.setVisibility(View.GONE);
                layout3x3View.setVisibility(View.GONE);
                break;

        }

        // The listener is attached after setProgress above, so the initial position is not
        // reported to it.
        iconSizeSeekBar.setOnSeekBarChangeListener(new LayoutSeekBarListener(this));

    }

    /**
     * The static accessors return the activity's fields as they are currently held.
     */
    public static int getProgress(LayoutSettingActivity activity) {
        return activity.progress;
    }

    public static int getMax(LayoutSettingActivity activity) {
        return activity.max;
    }

    public static SharedPreferences getPreferences(LayoutSettingActivity activity) {
        return activity.preferences;
    }

    /**
     * Schedules a fresh launch of IOSLauncher and then terminates this process.
     */
    public void restartLauncher(Context context) {
        Intent intent = new Intent(context, IOSLauncher.class);
        // Request code 123456 with FLAG_CANCEL_CURRENT replaces any earlier pending restart that
        // uses the same code; Android 12 and later also require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake the device; the launch is due 100 ms from
        // now.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        // The process is ended so the alarm opens the launcher in a new process.
        System.exit(0);
    }

    @Override
    public void onClick(View v) {
        // Tile clicks change only tint and the stored value, never visibility, so tiles hidden in
        // onCreate stay hidden.
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.layout_3x3:
                ColorTint.tint(this, R.color.FlatGreen, layout3x3View);
                ColorTint.tint(this, R.color.gray, layout4x4View);
                ColorTint.tint(this, R.color.gray, layout5x4View);
                ColorTint.tint(this, R.color.gray, layout6x4View);
                // 3x3 stores 9, the number of cells; the other tiles store 16, 20 and 24 the same
                // way.
                LayoutPrefs.setLayout(preferences, 9);
                break;
            case R.id.layout_4x4:
                ColorTint.tint(this, R.color.gray, layout3x3View);
                ColorTint.tint(this, R.color.FlatGreen, layout4x4View);
                ColorTint.tint(this, R.color.gray, layout5x4View);
                ColorTint.tint(this, R.color.gray, layout6x4View);
                LayoutPrefs.setLayout(preferences, 16);

                break;
            case R.id.layout_5x4:
                ColorTint.tint(this, R.color.gray, layout3x3View);
                ColorTint.tint(this, R.color.gray, layout4x4View);
                ColorTint.tint(this, R.color.FlatGreen, layout5x4View);
                ColorTint.tint(this, R.color.gray, layout6x4View);
                LayoutPrefs.setLayout(preferences, 20);

                break;
            case R.id.layout_6x4:
                ColorTint.tint(this, R.color.gray, layout3x3View);
                ColorTint.tint(this, R.color.gray, layout4x4View);
                ColorTint.tint(this, R.color.gray, layout5x4View);
                ColorTint.tint(this, R.color.FlatGreen, layout6x4View);

                LayoutPrefs.setLayout(preferences, 24);

                break;

            case R.id.reload_launcher_button:
                // finish() only marks the activity to close; restartLauncher then schedules the
                // relaunch and ends the process.
                finish();
                restartLauncher(getApplicationContext());
                break;
        }
    }
}
