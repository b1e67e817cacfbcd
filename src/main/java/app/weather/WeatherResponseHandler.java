package app.weather;

import android.util.Log;

import app.weather.model.WeatherData;

import c.b.b.s;

/**
 * Success listener for one request. The coordinates are kept so the request can be repeated.
 */
public class WeatherResponseHandler implements s.b_2 {
    public final WeatherManager manager;
    public final Double latitude;
    public final Double longitude;

    public WeatherResponseHandler(WeatherManager weatherManager, Double d, Double d2) {
        this.manager = weatherManager;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public void a(Object obj) {
        Log.d("WeatherManager", "devlog >> onResponse ");
        // A null response resets the shared retry counter and notifies nobody.
        if (obj == null) {
            try {
                WeatherManager.state = 0;
                return;
            } catch (Exception e) {
                Log.e("WeatherManager", "No Weather Data: " + e.getMessage());
                if (WeatherManager.state < 7) {
                    this.manager.loadWeather(this.latitude, this.longitude);
                    Log.d("WeatherManager", "devlog >> access ");
                    WeatherManager.state++;
                    return;
                }
            }
        } else if (obj instanceof WeatherData) {
            WeatherData dataWeather = (WeatherData) obj;
            Log.d("WeatherManager", "onResponse: update WeatherData");
            // The listener may be unset; the update is still sent through sendWeatherUpdate.
            WeatherManager.WeatherCallback callback = this.manager.listener;
            if (callback != null) {
                callback.onWeatherReceived(dataWeather);
            }
            this.manager.sendWeatherUpdate(this.manager.context, dataWeather);
            return;
        }
        // Any other response type also resets the counter without notifying anyone.
        WeatherManager.state = 0;
    }
}
