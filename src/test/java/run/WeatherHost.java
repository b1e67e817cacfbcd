/*
 * Splits a weather run into two calls, one before the screen starts and one after, which share the
 * static server field. before returns at once for other screens and leaves server null, so after
 * then returns at once too. after delivers the location, runs the address service from the intent
 * the app queued, and waits for a broadcast before stopping the server.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.launcher2.Launcher;
import app.launcher2.LauncherFlags;
import app.weather.LocationSuccessListener;
import app.weather.WeatherDetailActivity;
import app.weather.WeatherManager;
import app.weather.address.AddressService;
import app.weather.network.WeatherRequest;
import stub.server.StubServer;
import stub.server.WeatherHandler;

/**
 * The host's part of a weather run (-Dscreen=app.weather.WeatherDetailActivity, or the launcher for
 * its weather card): points WeatherRequest at the stand-in server, grants location, switches the weather on, and plays
 * Google Play services, which a Robolectric device lacks: it hands the fused client's listener a
 * location (-Dplace=lat,lon, Hanoi by default; -Dunits=f for Fahrenheit) and runs the address
 * service the app starts.
 */
public final class WeatherHost {

    private static StubServer server;

    public static void before(Class<?> screen) throws Exception {
        // WeatherDetailActivity must match exactly, while any Launcher subclass counts.
        if (screen != WeatherDetailActivity.class && !Launcher.class.isAssignableFrom(screen)) {
            return;
        }
        server = StubServer.start();
        WeatherHandler.install(server);
        // WeatherRequest's base URL is static, so every request from then on goes to this server's
        // weather path.
        WeatherRequest.baseUrl = server.baseUrl() + WeatherHandler.PATH;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LauncherFlags.getPrefs(app).edit().putBoolean("location_start_service", true)
                .putString("weather_units", "f".equalsIgnoreCase(System.getProperty("units")) ? "°F" : "°C").commit();
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static void after(Activity activity) throws Exception {
        if (server == null) {
            return;
        }
        // The place is "lat,lon" split at the comma. A value without a comma fails with
        // ArrayIndexOutOfBoundsException, and a non-numeric part with NumberFormatException.
        String[] place = System.getProperty("place", "21.03,105.85").split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(place[0]));
        location.setLongitude(Double.parseDouble(place[1]));
        WeatherManager manager = activity instanceof Launcher ? ((Launcher) activity).weatherWidget.weatherManager
                : ((WeatherDetailActivity) activity).weatherManager;
        new LocationSuccessListener(manager).onSuccess(location);
        // Robolectric does not run started services by itself, so the next started service's
        // intent is taken and run through create and startCommand.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(AddressService.class, service).create().startCommand(0, 1);
        // Waits up to 100 rounds of 50 ms, about five seconds. The first recorded broadcast ends
        // the wait early, and the server is stopped either way.
        for (int i = 0; i < 100 && shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }
}
