/*
 * Takes the last known location from the fused provider, stores it on the manager and starts the
 * address lookup.
 */
package app.weather;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSuccessListener implements OnSuccessListener<Location> {

    public final WeatherManager manager;

    public LocationSuccessListener(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Location location) {
        // The provider gives null when no location is known yet; then no lookup starts.
        if (location == null) {
            Log.d("WeatherManager", "onSuccess: null");
            return;
        }

        Log.d("WeatherManager", "wxdev >>> onSuccess");
        manager.location = location;
        manager.startIntentService();
    }
}
