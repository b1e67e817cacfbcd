/*
 * Sets up and tears down what the weather tests share. The constructor starts the stub server,
 * installs the weather handler on it and rewrites the static WeatherRequest.baseUrl and
 * WeatherManager.retryCount, so it must run before any activity or widget that fetches weather;
 * stop clears the request queue and stops the server. allow, at and runAddressService then supply
 * the permission grant, a device location and the system's start of the address service.
 */
package app.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.launcher2.LauncherFlags;
import app.weather.address.AddressService;
import app.weather.network.RequestQueueHolder;
import app.weather.network.WeatherRequest;
import stub.server.StubServer;
import stub.server.WeatherHandler;

/** What the weather tests share: the stand-in server, the device's side of location, polling. */
final class WeatherFixture {

    final StubServer server;
    final WeatherHandler handler;
    final Application app = RuntimeEnvironment.getApplication();

    WeatherFixture() throws Exception {
        server = StubServer.start();
        handler = WeatherHandler.install(server);
        WeatherRequest.baseUrl = server.baseUrl() + WeatherHandler.PATH;
        // retryCount is static, so a count left by an earlier test would change how many retries
        // remain.
        WeatherManager.retryCount = 0;
    }

    void stop() {
        // Stops the queue's worker threads and clears the static instance so it does not carry
        // into the next test; the null check covers tests that never made a request.
        if (RequestQueueHolder.instance != null) {
            RequestQueueHolder.instance.requestQueue.stop();
            RequestQueueHolder.instance = null;
        }
        server.stop();
    }

    /** Both location permissions, the weather switched on, the unit text and the GPS state. */
    void allow(String units, boolean gps) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LauncherFlags.getPrefs(app).edit().putBoolean("location_start_service", true)
                .putString("weather_units", units).commit();
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Runs the AddressService the app started, as the system would, then waits for done. */
    void runAddressService(BooleanSupplier done) throws InterruptedException {
        // Takes the oldest intent from the started-service queue, so each call handles one start,
        // in order.
        Intent intent = shadowOf(app).getNextStartedService();
        // create then startCommand is the lifecycle the system would run, with flags 0 and start
        // id 1.
        Robolectric.buildService(AddressService.class, intent).create().startCommand(0, 1);
        until(done);
    }

    /** Volley and the address service work on their own threads: idle the main looper until done. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, and it returns silently on timeout, so
        // callers' assertions report the failure; each round sleeps so other threads can post
        // their results, then idles the main looper to run them.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
