/*
 * Handles a pick in the temperature unit dialog. It sets the activity's unit text from the chosen
 * row and stores that text under weather_units in the activity's prefs. It then dismisses the
 * dialog and asks the application to reload the weather.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dornerio.launcher3.R;

public class TemperatureUnitListener implements DialogInterface.OnClickListener{
    public final WeatherSettingsActivity weatherSettings;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row index. Row 0 stores the Celsius text and any other row
        // stores the Fahrenheit text.
        if (which == 0) {
            WeatherSettingsActivity.setUnitValue(weatherSettings, WeatherSettingsActivity.getActivity(weatherSettings).getString(R.string.temp_c));
        } else {
            WeatherSettingsActivity.setUnitValue(weatherSettings, WeatherSettingsActivity.getActivity(weatherSettings).getString(R.string.temp_f));
        }
        // The stored value is the localized temp_c or temp_f string itself.
        // WeatherSettingsActivity therefore compares against temp_c when it preselects a row.
        SharedPreferences.Editor editor = WeatherSettingsActivity.getPrefs(weatherSettings).edit();
        editor.putString("weather_units", WeatherSettingsActivity.getUnitValue(weatherSettings));
        editor.apply();
        dialog.dismiss();
        // The reload comes after apply, so the new unit is already in the in-memory preferences.
        WeatherSettingsActivity.getApp(weatherSettings).reloadWeather();
    }

    public TemperatureUnitListener(WeatherSettingsActivity weatherSettings) {
        this.weatherSettings = weatherSettings;
    }
}
