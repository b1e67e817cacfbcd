/*
 * Runs the chain from device location to weather data. When the location-service preference is on,
 * the constructor creates the fused client and the address receiver. checkGps then either asks for
 * the last location at once or first checks location settings through a GoogleApiClient. A found
 * location is stored and sent to AddressService, whose reply carries coordinates into loadWeather,
 * which queues a Volley request with handlers that receive the same coordinates. The helper
 * listener and callback classes read and write the public fields here, and sendWeatherUpdate
 * pushes finished data to both home-screen widget providers.
 */
package app.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.launcher2.LauncherFlags;
import app.layout.LayoutPrefs;
import app.weather.address.AddressService;
import app.weather.units.WeatherUnits;
import app.feature.weather.data.WeatherData;
import app.weather.network.RequestQueueHolder;
import app.weather.network.WeatherRequest;

import com.android.volley.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;

public class WeatherManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so every manager shares it; it is set back to 0 whenever an address result starts a
     * new load.
     */
    public static int retryCount;
    public Context context;
    public LocationRequest locationRequest;
    public Location location;
    public FusedLocationProviderClient locationClient;
    /**
     * Built during field initialisation with this manager, before the constructor body runs.
     */
    public LocationCallback locationCallback = new WeatherLocationCallback(this);
    public WeatherCallback callback;
    public GoogleApiClient apiClient;
    /**
     * Like locationClient, created only when the location-service preference is on;
     * startIntentService, requestLastLocation and LocationSettingsCallback depend on them.
     */
    public AddressResultReceiver resultReceiver;
    public LocationManager locationManager;
    public SharedPreferences preferences;


    /**
     * Must be an Activity, because requestLastLocation and LocationSettingsCallback cast context
     * back to Activity.
     */
    public WeatherManager(Activity context, WeatherCallback callback) {
        Log.d("WeatherManager", "wxdev >> WeatherManager ");
        this.context = context;
        preferences = LauncherFlags.getPrefs(this.context);
        this.callback = callback;

        locationManager = (LocationManager) this.context.getSystemService(
                Context.LOCATION_SERVICE);

        if (LayoutPrefs.isLocationServiceEnabled(preferences)) {
            resultReceiver = new AddressResultReceiver(new Handler());
            locationClient = LocationServices.getFusedLocationProviderClient(this.context);
        }
    }

    public void checkGps() {
        Log.d("WeatherManager", "wxdev >>> checkGPS");
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            // With GPS on, only the single last-location request is made; no settings check or
            // periodic updates are set up.
            requestLastLocation();
        } else {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The settings check and onConnected's location updates wait for the connection.
            apiClient.connect();
            // The default is one hour in milliseconds (3,600,000). The reload preference is read
            // as hours, so 3 gives 10,800,000, and any exception keeps the default.
            long updateInterval = 60 * 60 * 1000;
            try {
                updateInterval = LayoutPrefs.getWeatherReload(preferences) * 60 * 60 * 1000;
            } catch (Exception e) {
            }
            // The settings check uses this request. onConnected later replaces the field with a
            // request built with the same settings, and updates started afterwards use whichever
            // is current.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(updateInterval);
            locationRequest.setFastestInterval(1000);
            LocationSettingsRequest.Builder settingsRequest = new LocationSettingsRequest.Builder();
            settingsRequest.addLocationRequest(locationRequest);
            settingsRequest.setAlwaysShow(true);
            // The result goes to LocationSettingsCallback, which either shows the resolution
            // dialog or starts updates and the last-location request.
            LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest.build()).
                    setResultCallback(new LocationSettingsCallback(this));
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLastLocation() {
        // Passing the activity ties both listeners to its lifecycle, so they are removed once it
        // stops.
        Task<Location> task = locationClient.getLastLocation();
        task.addOnSuccessListener((Activity) context, new LocationSuccessListener(this));
        task.addOnFailureListener((Activity) context, new LocationFailureListener(this));
    }

    public void loadWeather(Double latitude, Double longitude) {
        Log.d("WeatherManager", "wxdev >> loadWeather ");
        // Units are read from preferences on every call, so a changed setting applies at the next
        // load.
        String units = LayoutPrefs.getWeatherUnits(preferences);
        RequestQueueHolder queue = RequestQueueHolder.getInstance(context);
        WeatherRequest request = new WeatherRequest(Request.Method.GET, null,
                null, new WeatherResponseHandler(this, latitude, longitude),
                new WeatherErrorHandler(this, latitude, longitude),
                units, latitude, longitude);
        queue.requestQueue.add(request);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("WeatherManager", "wxdev >>> onConnected");
        // Reached only on the GPS-off path after apiClient.connect(); the interval is derived as
        // in checkGps.
        long updateInterval = 60 * 60 * 1000;
        try {
            updateInterval = LayoutPrefs.getWeatherReload(preferences) * 60 * 60 * 1000;
        } catch (Exception e) {
        }
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(1000);
        // Without both permissions it returns silently, and no periodic updates start.
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are delivered on the looper of the thread running this callback.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("WeatherManager", "wxdev >>> onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Hands the receiver and the stored location to AddressService, whose reply arrives in
     * AddressResultReceiver. location must already be set, as LocationSuccessListener does before
     * calling this.
     */
    public void startIntentService() {
        Log.d("WeatherManager", "wxdev >>> startIntentService");
        Intent intent = new Intent(context, AddressService.class);
        intent.putExtra(AddressService.RECEIVER, resultReceiver);
        intent.putExtra(AddressService.LOCATION_DATA_EXTRA, location);
        context.startService(intent);
    }

    public void sendWeatherUpdate(Context context, WeatherData weatherData) {
        // Sends two explicit broadcasts, one per provider class, because each provider only
        // redraws its own widgets. Both carry the data serialized under "data" inside the
        // "WEATHER_DATA" bundle extra, which is where the providers' onReceive reads it.
        Intent updateIntent = new Intent(this.context, WeatherWidgetSmall.class);
        updateIntent.setAction("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", weatherData);
        updateIntent.putExtra("WEATHER_DATA", bundle);
        this.context.sendBroadcast(updateIntent);

        Intent largeUpdateIntent = new Intent(this.context, WeatherWidgetLarge.class);
        largeUpdateIntent.setAction("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION");
        Bundle largeBundle = new Bundle();
        largeBundle.putSerializable("data", weatherData);
        largeUpdateIntent.putExtra("WEATHER_DATA", largeBundle);
        this.context.sendBroadcast(largeUpdateIntent);

    }

    public interface WeatherCallback {
        void onWeatherReceived(WeatherData data);
    }

    /**
     * The launcher's weather card listens under this name: it gets the weather as updateWeather,
     * and updateVisibility is its own to call.
     */
    public interface OnWeatherChange extends WeatherCallback {
        void updateWeather(WeatherData weatherData);

        void updateVisibility();

        @Override
        default void onWeatherReceived(WeatherData data) {
            updateWeather(data);
        }
    }

    /**
     * Receives AddressService's reply on the Handler created in the constructor, which is bound to
     * the constructing thread's looper.
     */
    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            Log.d("WeatherManager", "wxdev >> AddressResultReceiver onReceiveResult ");
            // Bundle.getDouble gives 0.0 for a missing key, so a reply without coordinates loads
            // weather for 0, 0.
            Double lat = resultData.getDouble(WeatherUnits.latitudeKey);
            Double lon = resultData.getDouble(WeatherUnits.longitudeKey);

            retryCount = 0;
            loadWeather(lat, lon);
        }
    }
}
