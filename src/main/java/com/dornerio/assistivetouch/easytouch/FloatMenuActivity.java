/*
 * Lets the user pick a colour for the floating menu. The colour bar tints the preview layout as it
 * moves. The save button stores the chosen colour in the application object, starts the touch
 * overlay service if the stored overlay flag is on, and closes the screen. onCreate finds the
 * views, makes this activity the listener for the bar and both buttons, and posts a
 * MenuPreviewSetup run 100 ms later on the main thread's handler.
 */
package com.dornerio.assistivetouch.easytouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.layout.LayoutPrefs;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.touch.core.listener.MenuPreviewSetup;

import com.dornerio.assistivetouch.service.TouchService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class FloatMenuActivity extends AppCompatActivity implements ColorSeekBar.OnColorChangeListener, View.OnClickListener {

    public MasterApplication app;
    public SharedPreferences prefs;
    public ColorSeekBar colorPicker;
    public AppCompatImageView saveButton;
    /**
     * Holds the last colour reported by the bar. It starts at 0 and changes only in
     * onColorChangeListener, so saving without touching the bar stores 0.
     */
    public int selectedColor;
    public RelativeLayout cornerLayout;
    public ImageView backgroundView;
    public TextView backButton;

    public static ImageView getBackgroundView(FloatMenuActivity activity) {
        return activity.backgroundView;
    }

    @Override
    public void onColorChangeListener(int position, int alphaBarPosition, int color) {
        selectedColor = color;
        // Hands the corner layout's background drawable to LayoutPrefs to be tinted, so the
        // preview follows the bar. Nothing is stored until save.
        LayoutPrefs.tintDrawable(color, cornerLayout.getBackground());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.floating_save_button) {
            // The colour is saved before the service is started. The back button closes the screen
            // without saving.
            app.saveColor(selectedColor);
            startOverlayService();
            finish();
        } else if (id == ViewIds.action_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_popup_menu);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        app = (MasterApplication) getApplicationContext();
        backgroundView = findViewById(ViewIds.popup_menu_activity_background);
        cornerLayout = findViewById(ViewIds.popup_menu_corner_layout);
        colorPicker = findViewById(ViewIds.popup_menu_color_picker);
        saveButton = findViewById(ViewIds.floating_save_button);
        backButton = findViewById(ViewIds.action_back);

        saveButton.setOnClickListener(this);
        colorPicker.setOnColorChangeListener(this);
        backButton.setOnClickListener(this);

        new Handler().postDelayed(new MenuPreviewSetup(this), 100);
    }

    public void startOverlayService() {
        // The service starts only when the stored overlay flag is on, so saving a colour never
        // turns the overlay on by itself. From API 26 a service started from the background must
        // go through startForegroundService.
        if (LayoutPrefs.isOverlayEnabled(prefs)) {
            Intent intent = new Intent(this, TouchService.class);
            intent.setAction("com.truiton.foregroundservice.action.startforeground");
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

    }
}
