/*
 * Routes weather results to the detail screen: null shows a no-connection message, as
 * WeatherErrorHandler sends after its retries run out, and real data goes to updateUi.
 */
package app.weather;

import android.util.Log;

import app.layout.LayoutPrefs;
import app.feature.weather.data.WeatherData;

import com.dornerio.launcher3.R;

public class WeatherResponseCallback implements WeatherManager.WeatherCallback {
    public final WeatherDetailActivity activity;

    public WeatherResponseCallback(WeatherDetailActivity weatherDetailActivity) {
        this.activity = weatherDetailActivity;
    }

    @Override
    public void onWeatherReceived(WeatherData dataWeather) {
        Log.d("WeatherDetailActivity", "devlog >>  onResponseWeatherData ");
        // Returning here leaves the screen as it was, with details still hidden if no data came
        // before.
        if (dataWeather == null) {
            LayoutPrefs.showMessage(this.activity, this.activity.getResources().getString(R.string.no_internet_connection_to_get_weather));
            return;
        }
        this.activity.updateUi(dataWeather);
    }
}
