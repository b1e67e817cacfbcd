/*
 * Edits either the size or the colour of the floating button, chosen by the "type" extra; 1, the
 * default, means size. In size mode a seek bar scales the preview icon, and in colour mode a
 * colour bar tints its background; the unused control and its label are hidden. Save writes the
 * value to MasterApplication, starts TouchService if the overlay is enabled, applies the settings
 * and closes. IconPreviewSetup is posted 100 ms after onCreate.
 */
package com.dornerio.assistivetouch.easytouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.layout.LayoutPrefs;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.assistive.base.helper.IconPreviewSetup;

import com.dornerio.assistivetouch.service.TouchService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class FloatCustomActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ColorSeekBar.OnColorChangeListener {

    public AppCompatImageView saveButton;
    public ColorSeekBar colorSeekBar;
    public AppCompatSeekBar sizeSeekBar;
    public ImageView backgroundView;
    public TextView colorLabel;
    public TextView sizeLabel;
    public ImageView iconPreview;
    public float baseScaleX;
    public float baseScaleY;
    public float sizePercent;
    public int selectedColor;
    public int editMode;
    public TextView backLabel;
    public SharedPreferences prefs;
    public MasterApplication masterApp;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 keeps the base size, 25 halves it and 100 doubles it. The factor multiplies
        // the base scale read in onCreate, so repeated changes do not compound.
        float newScale = (float) progress / 50;
        // The raw progress is kept and saved as the floating size.
        sizePercent = progress;
        iconPreview.setScaleX(newScale * baseScaleX);
        iconPreview.setScaleY(newScale * baseScaleY);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onColorChangeListener(int position, int alphaBarPosition, int color) {
        // selectedColor holds the stored colour until the bar reports a change.
        selectedColor = color;
        // The tint goes on the preview's background drawable, not on the icon image.
        LayoutPrefs.tintDrawable(color, iconPreview.getBackground());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // ViewIds' fields are not compile-time constants, so the ids are compared, not switched on.
        if (id == ViewIds.floating_save_button) {
            // Size mode saves only the size. Colour mode sets the icon to the first of
            // getFloatingIcons and saves the colour.
            if (editMode == 1) {
                masterApp.setFloatingSize((int) sizePercent);
            } else {
                masterApp.setFloatingIcon(masterApp.getFloatingIcons().get(0));
                masterApp.setFloatingColor(selectedColor);
            }
            startServiceIfEnabled();
            masterApp.applySettings();
            // save also closes the screen
            finish();
        } else if (id == ViewIds.action_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_floating_view);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        masterApp = (MasterApplication) getApplicationContext();
        // Defaults to 1, the size editor, when the extra is missing.
        editMode = getIntent().getIntExtra("type", 1);

        backgroundView = findViewById(ViewIds.floating_activity_background);
        iconPreview = findViewById(ViewIds.icon_floating_view);
        sizeSeekBar = findViewById(ViewIds.change_floating_size);
        colorSeekBar = findViewById(ViewIds.floating_color_picker);
        saveButton = findViewById(ViewIds.floating_save_button);
        backLabel = findViewById(ViewIds.action_back);
        sizeLabel = findViewById(ViewIds.textViewSize);
        colorLabel = findViewById(ViewIds.textViewColor);
        saveButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        colorSeekBar.setOnColorChangeListener(this);
        backLabel.setOnClickListener(this);
        // The base scale is read before any change, so each seek bar value is applied against the
        // layout's own scale.
        baseScaleX = iconPreview.getScaleX();
        baseScaleY = iconPreview.getScaleY();
        // 50 matches a factor of 1.0, so saving without moving the bar stores 50.
        sizePercent = 50;
        if (editMode == 1) {
            colorSeekBar.setVisibility(View.GONE);
            colorLabel.setVisibility(View.GONE);
        } else {
            sizeSeekBar.setVisibility(View.GONE);
            sizeLabel.setVisibility(View.GONE);
        }
        // IconPreviewSetup receives this activity and runs on the main thread after 100 ms.
        new Handler().postDelayed(new IconPreviewSetup(this), 100);
    }

    public void startServiceIfEnabled() {
        // The service is only started when the overlay is enabled in the "MyPref" preferences.
        if (LayoutPrefs.isOverlayEnabled(prefs)) {
            Intent touchService = new Intent(this, TouchService.class);
            touchService.setAction("com.truiton.foregroundservice.action.startforeground");
            // From API 26 the service is started with startForegroundService, which expects it to
            // call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(touchService);
            } else {
                startService(touchService);
            }
        }

    }
}
