/*
 * Logs each failed last-location lookup and does nothing else; the manager given to the
 * constructor is not kept.
 */
package app.weather;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class LocationFailureListener implements OnFailureListener {

    public LocationFailureListener(WeatherManager manager) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("WeatherManager", "wxdev >>> onFailure");
    }
}
