/*
 * Screen that opens single-choice dialogs for the refresh interval and the temperature unit. It
 * also mirrors the location service switch into the launcher prefs. If a location permission is
 * missing, it sends the user to LocationPermissionActivity. Picks go to RefreshIntervalListener
 * and TemperatureUnitListener. These reach back through the static accessors below to update
 * reloadTime or unitValue, save them and ask MasterApplication to reload the weather. The fields
 * those accessors return are all set in onCreate, where the click listeners are also attached.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.launcher2.LauncherFlags;
import app.layout.LayoutPrefs;

import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.launcher.views.SettingsItem;
import com.dornerio.launcher3.R;
import com.suke.widget.SwitchButton;

/**
 * Weather settings: temperature unit, refresh interval and the location service switch.
 */
public class WeatherSettingsActivity extends AppCompatActivity
        implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Always this activity, set in onCreate. It is used as the dialog context and for string
     * lookups by the listeners.
     */
    public Activity activity;
    public MasterApplication app;
    public SharedPreferences prefs;

    public TextView backButton;
    public SettingsItem unitItem;
    public SettingsItem resetTimeItem;
    public SwitchButton serviceSwitch;

    /**
     * unitValue and reloadTime cache the stored settings. Each is re-read from prefs when its
     * dialog opens and overwritten by the listener on a pick.
     */
    public String unitValue;
    public int reloadTime;

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // Writes the same location_start_service key as LocationPermissionActivity, so both
        // screens control one setting.
        switch (button.getId()) {
            case R.id.enable_access_service:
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
        int id = v.getId();
        // The back button finishes the screen. The two settings items open a dialog, and any other
        // id returns without showing anything.
        if (id != R.id.action_back) {
            AlertDialog.Builder b;
            switch (id) {
                case R.id.weather_reset_time:
                    String[] timeText = getResources().getStringArray(R.array.weather_auto_refresh_text);
                    int[] timeValue = getResources().getIntArray(R.array.weather_auto_refresh_value);
                    reloadTime = LayoutPrefs.getWeatherReload(prefs);
                    b = new AlertDialog.Builder(activity);
                    b.setIcon(R.drawable.ic_image);
                    b.setTitle(activity.getString(R.string.weather_auto_refresh_title));
                    // The stored interval is matched against the value array to preselect its row.
                    // For example, with values {15, 30, 60} and a stored 30 the loop picks row 1.
                    // A stored value not in the array leaves row 0 selected.
                    int selectedItem = 0;
                    for (int i = 0; i < timeValue.length; i++) {
                        if (timeValue[i] == reloadTime) {
                            selectedItem = i;
                            break;
                        }
                    }
                    // The int values, not the texts, go to the listener, so a pick stores the
                    // number at the chosen row's index.
                    b.setSingleChoiceItems(timeText, selectedItem, new RefreshIntervalListener(this, timeValue));
                    break;
                case R.id.weather_unit:
                    String[] unitText = getResources().getStringArray(R.array.weather_temperature_text);
                    unitValue = LayoutPrefs.getWeatherUnits(prefs);
                    b = new AlertDialog.Builder(activity);
                    b.setIcon(R.drawable.ic_image);
                    b.setTitle(activity.getString(R.string.weather_units));
                    // Any stored text other than temp_c preselects row 1. For example, a stored
                    // temp_f string gives 1 and a stored temp_c gives 0.
                    b.setSingleChoiceItems(unitText, !unitValue.equals(activity.getString(R.string.temp_c)) ? 1 : 0, new TemperatureUnitListener(this));
                    break;
                default:
                    return;
            }
            b.create().show();
            return;
        }
        finish();
    }

    /**
     * This setter and setUnitValue both return the value they assign, so a caller can set and use
     * it in one expression.
     */
    public static int setReloadTime(WeatherSettingsActivity settings, int reloadTime) {
        settings.reloadTime = reloadTime;
        return reloadTime;
    }

    public static String getUnitValue(WeatherSettingsActivity settings) {
        return settings.unitValue;
    }

    public static String setUnitValue(WeatherSettingsActivity settings, String unitValue) {
        settings.unitValue = unitValue;
        return unitValue;
    }

    public static Activity getActivity(WeatherSettingsActivity settings) {
        return settings.activity;
    }

    public static SharedPreferences getPrefs(WeatherSettingsActivity settings) {
        return settings.prefs;
    }

    public static MasterApplication getApp(WeatherSettingsActivity settings) {
        return settings.app;
    }

    public static int getReloadTime(WeatherSettingsActivity settings) {
        return settings.reloadTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MasterApplication; otherwise it throws
        // ClassCastException here.
        app = (MasterApplication) getApplicationContext();
        activity = this;
        setContentView(R.layout.weather_activity_layout);
        prefs = LauncherFlags.getPrefs(this);
        backButton = findViewById(R.id.action_back);
        unitItem = findViewById(R.id.weather_unit);
        resetTimeItem = findViewById(R.id.weather_reset_time);
        serviceSwitch = findViewById(R.id.enable_access_service);

        // Listeners are attached before onResume sets the switch. The resulting callback writes
        // back the value just read, so the preference does not change.
        serviceSwitch.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        unitItem.setOnClickListener(this);
        resetTimeItem.setOnClickListener(this);

        // If either location permission is missing, the request screen opens.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getApplicationContext(), LocationPermissionActivity.class);
            // The permission screen is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a change made on the permission screen shows when the
        // user comes back here.
        boolean isAutoStartService = LayoutPrefs.isLocationServiceEnabled(this.prefs);
        this.serviceSwitch.setChecked(isAutoStartService);
    }
}
