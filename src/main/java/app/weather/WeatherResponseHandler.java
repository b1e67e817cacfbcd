/*
 * Receives a successful weather response: WeatherData goes to the manager's callback when one is
 * set, and is then passed to sendWeatherUpdate with the manager's context. Retries are counted in
 * the static WeatherManager.retryCount, shared with WeatherErrorHandler.
 */
package app.weather;

import android.util.Log;

import app.feature.weather.data.WeatherData;

import com.android.volley.Response;

public class WeatherResponseHandler implements Response.Listener {
    public final WeatherManager manager;
    public final Double latitude;
    public final Double longitude;

    public WeatherResponseHandler(WeatherManager weatherManager, Double latitude, Double longitude) {
        this.manager = weatherManager;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onResponse(Object obj) {
        Log.d("WeatherManager", "devlog >> onResponse ");
        // A null response only resets the retry count; no callback runs.
        if (obj == null) {
            try {
                WeatherManager.retryCount = 0;
                return;
            } catch (Exception e) {
                Log.e("WeatherManager", "No Weather Data: " + e.getMessage());
                if (WeatherManager.retryCount < 7) {
                    this.manager.loadWeather(this.latitude, this.longitude);
                    Log.d("WeatherManager", "devlog >> access ");
                    WeatherManager.retryCount++;
                    return;
                }
            }
        } else if (obj instanceof WeatherData) {
            WeatherData dataWeather = (WeatherData) obj;
            Log.d("WeatherManager", "onResponse: update WeatherData");
            WeatherManager.WeatherCallback callback = this.manager.callback;
            if (callback != null) {
                callback.onWeatherReceived(dataWeather);
            }
            this.manager.sendWeatherUpdate(this.manager.context, dataWeather);
            // Returning here leaves retryCount as it was; only a null or non-WeatherData response
            // resets it.
            return;
        }
        // Any other response type is dropped after the count is reset.
        WeatherManager.retryCount = 0;
    }
}
