/*
 * Stores the newest location from each update on the manager and then starts the manager's intent
 * service.
 */
package app.weather;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class WeatherLocationCallback extends LocationCallback {
    public final WeatherManager manager;

    public WeatherLocationCallback(WeatherManager weatherManager) {
        this.manager = weatherManager;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = null;
        int size = locationResult.getLocations().size();
        // The last entry is the newest; an empty result stores null, and the service is still
        // started.
        if (size != 0) {
            location = locationResult.getLocations().get(size - 1);
        }
        this.manager.location = location;
        this.manager.startIntentService();
    }
}
