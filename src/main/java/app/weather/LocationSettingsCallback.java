/*
 * Handles the outcome of the location-settings check that WeatherManager.checkGps starts when GPS
 * is off. If the user can fix the settings, it launches the system resolution from the manager's
 * activity. If the settings already suffice and both location permissions are held, it starts
 * periodic updates with the manager's shared client, request and callback, then asks for the last
 * known location. Every other status is ignored.
 */
package app.weather;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationSettingsCallback implements ResultCallback<Result> {

    public final WeatherManager manager;

    public LocationSettingsCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because this callback is only registered on checkLocationSettings, whose
        // result is a LocationSettingsResult.
        Status status = ((LocationSettingsResult) result).getStatus();
        int statusCode = status.getStatusCode();
        switch (statusCode) {
            // Location settings need a resolution: ask the user to change them
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    Activity activity = (Activity) manager.context;
                    if (status.hasResolution()) {
                        // The outcome returns to the activity's onActivityResult with request code
                        // 16; nothing here waits for it, and a failed send is silently dropped.
                        activity.startIntentSenderForResult(status.getResolution().getIntentSender(),
                                16, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                }

                break;
            // Location settings are satisfied
            case LocationSettingsStatusCodes.SUCCESS:
                // Both permissions must be granted; otherwise it returns and no updates or
                // last-location request start.
                if (ContextCompat.checkSelfPermission(manager.context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(manager.context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                manager.locationClient.requestLocationUpdates(manager.locationRequest,
                        manager.locationCallback, Looper.myLooper());
                manager.requestLastLocation();

                break;
            default:

                break;
        }
    }
}
