/*
 * Retries a failed weather request for the same coordinates, counting attempts in the static
 * WeatherManager.retryCount, which WeatherResponseHandler also resets.
 */
package app.weather;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WeatherErrorHandler implements Response.ErrorListener {
    public final WeatherManager manager;
    public final Double latitude;
    public final Double longitude;

    public WeatherErrorHandler(WeatherManager weatherManager, Double latitude, Double longitude) {
        this.manager = weatherManager;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Counts 0 to 6 each trigger a retry, so the eighth error in a row resets the count and
        // passes null to the callback.
        if (WeatherManager.retryCount < 7) {
            this.manager.loadWeather(this.latitude, this.longitude);
            Log.d("WeatherManager", "devlog >> access ");
            WeatherManager.retryCount++;
            return;
        }
        WeatherManager.retryCount = 0;
        this.manager.callback.onWeatherReceived(null);
        Log.e("WeatherManager", error.toString());
    }
}
