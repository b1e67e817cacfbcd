package app.weather;

import android.util.Log;

import c.b.b.s;
import c.b.b.w;

/**
 * Retries the same coordinates on failure. The counter is static, so it is shared by all requests.
 */
public class WeatherErrorHandler implements s.a_2 {
    public final WeatherManager manager;
    public final Double latitude;
    public final Double longitude;

    public WeatherErrorHandler(WeatherManager weatherManager, Double d, Double d2) {
        this.manager = weatherManager;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public void a(w error) {
        // Counter values 0 to 6 retry, so starting from 0 there are seven retries. After that the
        // listener receives null and the counter resets.
        if (WeatherManager.state < 7) {
            this.manager.loadWeather(this.latitude, this.longitude);
            Log.d("WeatherManager", "devlog >> access ");
            WeatherManager.state++;
            return;
        }
        WeatherManager.state = 0;
        this.manager.listener.onWeatherReceived(null);
        Log.e("WeatherManager", error.toString());
    }
}
