/*
 * Location permission screen with a switch for the location service and a close button. The switch
 * starts from LayoutPrefs.isLocationServiceEnabled, and every later toggle writes
 * location_start_service to the launcher prefs. This is the same key WeatherSettingsActivity
 * writes. Closing sends the forced launcher reload broadcast and finishes the activity.
 */
package app.permission;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher2.LauncherFlags;
import app.layout.LayoutPrefs;

import com.dornerio.launcher3.R;
import com.suke.widget.SwitchButton;

/**
 * Screen about location access for the weather, with the switch for the location service.
 */
public class LocationPermissionActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener{

    public Button closeButton;
    public SwitchButton serviceSwitch;
    public SharedPreferences prefs;

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // Only the service switch is handled; a callback from any other switch id writes nothing.
        switch (button.getId()) {
            case R.id.switch_service:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("location_start_service", isChecked);
                editor.apply();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_permission) {
            // The reload broadcast goes out on every close, whether or not the switch was changed.
            sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set before the switch is wired below, since both the initial read and
        // every toggle use it.
        prefs = LauncherFlags.getPrefs(this);
        setContentView(R.layout.approval_location_permission_activity);
        this.serviceSwitch = findViewById(R.id.switch_service);
        this.closeButton = findViewById(R.id.close_permission);
        this.closeButton.setOnClickListener(this);
        boolean isAutoStartService = LayoutPrefs.isLocationServiceEnabled(prefs);
        // Because the listener is attached first, any callback from setting the initial state
        // writes back the value just read, leaving the preference unchanged.
        this.serviceSwitch.setOnCheckedChangeListener(this);
        this.serviceSwitch.setChecked(isAutoStartService);
    }
}
