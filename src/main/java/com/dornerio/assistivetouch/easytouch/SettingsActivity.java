/*
 * Main settings screen. onCreate loads the overlay and feedback flags from the "MyPref"
 * preferences into two switches, routes each settings row to onClick, starts or stops TouchService
 * to match the overlay flag, and asks for the draw-over-apps permission. onClick opens the colour
 * or icon dialog, opens FloatCustomActivity with a "type" extra or FloatMenuActivity, closes the
 * screen, or removes device admin and opens the uninstall page. Switch changes go to
 * EnableSwitchListener and FeedbackSwitchListener, which receive this activity. The static getters
 * expose the enable switch and the application object to code that holds the activity.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.layout.LayoutPrefs;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.touch.core.dialog.ChooseIconDialog;
import app.touch.core.dialog.ColorPickerDialog;
import app.touch.core.listener.ColorDialogListener;
import app.touch.core.listener.EnableSwitchListener;
import app.touch.core.listener.FeedbackSwitchListener;
import app.touch.core.listener.IconDialogListener;

import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.service.TouchService;
import com.dornerio.assistivetouch.view.SettingItems;
import com.suke.widget.SwitchButton;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    public SwitchButton enableSwitch;
    public SwitchButton feedbackSwitch;
    public LinearLayout deviceAdminLayout;
    /**
     * Read once in onCreate; the shown code does not update it when the switch changes.
     */
    public boolean overlayEnabled;
    public MasterApplication app;
    public SharedPreferences prefs;
    public TextView backButton;
    public SettingItems menuColorChooseItem;
    public SettingItems menuColorItem;
    public SettingItems customSizeItem;
    public SettingItems customColorItem;
    public SettingItems chooseIconItem;

    public static SwitchButton getEnableSwitch(SettingsActivity activity) {
        return activity.enableSwitch;
    }

    public static MasterApplication getApp(SettingsActivity activity) {
        return activity.app;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.at_setting_layout);

        app = (MasterApplication) getApplicationContext();
        app.initialize();
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

        this.enableSwitch = findViewById(ViewIds.switchEnable);
        this.feedbackSwitch = findViewById(ViewIds.switch_feedback);
        this.deviceAdminLayout = findViewById(ViewIds.device_admin);
        overlayEnabled = LayoutPrefs.isOverlayEnabled(prefs);

        // The initial states are set before the listeners are attached, so setting them does not
        // fire those listeners.
        this.enableSwitch.setChecked(overlayEnabled);
        this.feedbackSwitch.setChecked(LayoutPrefs.isFeedbackEnabled(this.prefs));

        enableSwitch.setOnCheckedChangeListener(new EnableSwitchListener(this));
        feedbackSwitch.setOnCheckedChangeListener(new FeedbackSwitchListener(this));

        backButton = findViewById(ViewIds.action_back);
        backButton.setOnClickListener(this);

        chooseIconItem = findViewById(ViewIds.choose_icon);
        chooseIconItem.setOnClickListener(this);

        customColorItem = findViewById(ViewIds.custom_color);
        customColorItem.setOnClickListener(this);

        customSizeItem = findViewById(ViewIds.custom_size);
        customSizeItem.setOnClickListener(this);

        menuColorItem = findViewById(ViewIds.menu_color);
        menuColorItem.setOnClickListener(this);

        menuColorChooseItem = findViewById(ViewIds.menu_color_choose);
        menuColorChooseItem.setOnClickListener(this);

        deviceAdminLayout.setOnClickListener(this);

        // Each time the screen is created, the service is brought into line with the stored flag.
        if (overlayEnabled) {
            startTouchService();
        } else {
            stopTouchService();
        }
        // When the permission is missing it is requested on every creation, and the answer returns
        // through onActivityResult with request code 4.
        requestOverlayPermission();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.menu_color_choose) {
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
            colorPickerDialog.setDialogListener(new ColorDialogListener(this));
        } else if (id == ViewIds.custom_color) {
            Intent intent = new Intent(this, FloatCustomActivity.class);
            // The "type" extra is 2 for the colour row and 1 for the size row; both rows open the
            // same activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == ViewIds.custom_size) {
            Intent intent = new Intent(this, FloatCustomActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == ViewIds.choose_icon) {
            ChooseIconDialog chooseIconDialog = new ChooseIconDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
            chooseIconDialog.setDialogListener(new IconDialogListener(this));
        } else if (id == ViewIds.menu_color) {
            Intent intent = new Intent(this, FloatMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == ViewIds.action_back) {
            finish();
        } else if (id == ViewIds.device_admin) {
            disableDeviceAdmin();
        }
    }

    /**
     * Back only closes this activity, the same as the on-screen back button.
     */
    public void onBackPressed() {
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user returns from the overlay settings page without granting the permission, the
        // page is opened again, repeating until it is granted.
        if (requestCode == 4 && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            requestOverlayPermission();
        }
    }

    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                Log.d("assistive", "permission overlay");
            } else {
                // The package: URI opens the overlay settings page for this app directly rather
                // than the general list.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 4);
            }
        }
    }

    public void disableDeviceAdmin() {
        if (Build.VERSION.SDK_INT >= 8) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // An active device admin app cannot be uninstalled, so the admin is removed before the
            // uninstall page opens.
            devicePolicyManager.removeActiveAdmin(new ComponentName(this, AdminReceiver.class));
            Toast.makeText(this, "Device admin has been disabled", Toast.LENGTH_SHORT).show();
            openUninstallPage();
        }
    }

    public void startTouchService() {
        // The stored flag is checked again here, so calling this while the overlay is off does
        // nothing. From API 26 a service started from the background must use
        // startForegroundService.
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

    public void stopTouchService() {
        Intent intent = new Intent(this, TouchService.class);
        intent.setAction("com.truiton.foregroundservice.action.stopforeground");
        // Stopping sends the stop action to the service through startService instead of calling
        // stopService.
        startService(intent);
    }

    public void openUninstallPage() {
        // ACTION_DELETE with this app's package URI opens the system uninstall prompt for it.
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
