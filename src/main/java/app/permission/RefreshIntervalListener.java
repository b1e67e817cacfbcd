package app.permission;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener for the refresh interval dialog.
 */
public class RefreshIntervalListener implements DialogInterface.OnClickListener{
    public final WeatherSettingsActivity weatherSettings;
    public final int[] values;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row index into values, so values must match the shown text
        // array in order and length.
        WeatherSettingsActivity.setReloadTime(weatherSettings, values[which]);
        SharedPreferences.Editor editor = WeatherSettingsActivity.getPrefs(weatherSettings).edit();
        editor.putInt("weather_reload", WeatherSettingsActivity.getReloadTime(weatherSettings));
        editor.apply();
        // Weather reloads only after the new interval is saved and the dialog is dismissed.
        dialog.dismiss();
        WeatherSettingsActivity.getApp(weatherSettings).reloadWeather();
    }

    public RefreshIntervalListener(WeatherSettingsActivity weatherSettings, int[] values) {
        this.weatherSettings = weatherSettings;
        this.values = values;
    }
}
