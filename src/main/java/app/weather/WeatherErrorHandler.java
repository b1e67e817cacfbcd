package app.weather;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Retries the same coordinates on failure. The counter is static, so it is shared by all requests.
 */
public class WeatherErrorHandler implements Response.ErrorListener {
    public final WeatherManager manager;
    public final Double latitude;
    public final Double longitude;

    public WeatherErrorHandler(WeatherManager weatherManager, Double d, Double d2) {
        this.manager = weatherManager;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Counter values 0 to 6 retry, so starting from 0 there are seven retries. After that the
        // listener receives null and the counter resets.
        if (WeatherManager.lastResultCode < 7) {
            this.manager.loadWeather(this.latitude, this.longitude);
            Log.d("WeatherManager", "devlog >> access ");
            WeatherManager.lastResultCode++;
            return;
        }
        WeatherManager.lastResultCode = 0;
        this.manager.callback.onWeatherReceived(null);
        Log.e("WeatherManager", error.toString());
    }
}
