/*
 * Tests the weather detail screen end to end against the stub weather server: a location enters
 * through the manager's listener or callback, the app starts an AddressService, the fixture runs
 * it, and the screen fills its views once the weather answer arrives. setUp builds the fixture,
 * which also resets the static WeatherManager.retryCount shared across tests, and tearDown stops
 * the request queue and the server. Other tests call updateUi directly with hand-built WeatherData
 * to check how wind and pressure are formatted, and use WeatherIconMapper on its own.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornerio.launcher3.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.feature.weather.data.WeatherData;
import app.launcher2.LauncherFlags;
import app.permission.WeatherLocationPermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {

    private WeatherFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new WeatherFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so any redirect or finish made
     * during start-up has already happened when this returns.
     */
    private WeatherDetailActivity start() {
        return Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
    }

    /**
     * Casts to TextView, so the id must name a text view in the activity's layout.
     */
    private static String text(WeatherDetailActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsOnLastLocationShowsWeatherInCelsiusAndUpdatesWidgets() throws Exception {
        fixture.allow("°C", true);
        WeatherDetailActivity activity = start();
        // Play services would answer getLastLocation through this listener.
        new LocationSuccessListener(activity.weatherManager).onSuccess(WeatherFixture.at(21.0, 105.8));
        // The container turning visible is the sign that weather has been shown; the failure test
        // below checks that it stays gone.
        fixture.runAddressService(() -> activity.container.getVisibility() == View.VISIBLE);

        assertEquals("Hanoi", text(activity, R.id.locationAddress));
        assertEquals("Mostly Cloudy", text(activity, R.id.locationDecrition));
        assertEquals("24°C", text(activity, R.id.locationTemp));
        assertEquals("19°", text(activity, R.id.locationMin));
        assertEquals("26°", text(activity, R.id.locationMax));
        assertEquals("25°", text(activity, R.id.tvFeelLike));
        assertEquals("78%", text(activity, R.id.tvHumidity));
        assertEquals("SE 11 km/h", text(activity, R.id.tvWind));
        assertEquals("9.7 km", text(activity, R.id.tvVisibility));
        assertEquals("0.4 mm", text(activity, R.id.tvPrecipitation));
        assertEquals("1012 hPa, rising", text(activity, R.id.tvPressure));
        assertEquals("6:28 am", text(activity, R.id.tvSunrise));
        assertEquals("5:18 pm", text(activity, R.id.tvSunset));
        assertTrue(text(activity, R.id.tv_detail_weather).contains("Mostly Cloudy"));
        assertEquals(7, activity.columnAdapter.getItemCount());
        assertEquals(7, activity.rowAdapter.getItemCount());
        // The background is chosen from the condition, here the cloudy one.
        assertEquals(R.drawable.weather_cloudy_background,
                shadowOf(activity.backgroundLayout.getBackground()).getCreatedFromResId());
        // Counts only broadcasts with the widget update action, so other broadcasts sent during
        // the run do not change the total of two.
        long widgetUpdates = shadowOf(fixture.app).getBroadcastIntents().stream().filter(
                i -> "com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION".equals(i.getAction())).count();
        assertEquals(2, widgetUpdates);
    }

    @Test
    public void gpsOffSettingsCheckThenUpdatesShowWeatherInFahrenheit() throws Exception {
        // With GPS off the test goes through the settings check instead of the last-location
        // listener, and the unit is Fahrenheit.
        fixture.allow("°F", false);
        WeatherDetailActivity activity = start();
        WeatherManager manager = activity.weatherManager;
        // The client built for the settings check connects (here no Play services answers it).
        manager.checkGps();
        assertTrue(manager.apiClient.isConnecting());
        // Play services answers the settings check and then the location updates.
        new LocationSettingsCallback(manager).onResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
        manager.locationCallback.onLocationResult(
                LocationResult.create(Collections.singletonList(WeatherFixture.at(59.9, 10.7))));
        fixture.runAddressService(() -> activity.container.getVisibility() == View.VISIBLE);

        assertEquals("Oslo", text(activity, R.id.locationAddress));
        // The same server answers in the chosen unit: 27°F with a minimum of 21°.
        assertEquals("27°F", text(activity, R.id.locationTemp));
        assertEquals("21°", text(activity, R.id.locationMin));
        assertEquals("N 19 km/h", text(activity, R.id.tvWind));
        assertEquals("998 hPa, falling", text(activity, R.id.tvPressure));
    }

    @Test
    public void sevenFailedRetriesShowNoConnectionAndResetTheCount() throws Exception {
        fixture.allow("°C", true);
        WeatherDetailActivity activity = start();
        // No place of the server lies near: every request fails.
        new LocationSuccessListener(activity.weatherManager).onSuccess(WeatherFixture.at(0, 0));
        fixture.runAddressService(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.no_internet_connection_to_get_weather),
                ShadowToast.getTextOfLatestToast());
        // Eight requests are the first one plus seven retries; after the last the manager shows
        // the no-connection toast and sets the static retryCount back to 0, so the next fetch
        // starts a fresh count.
        assertEquals(8, fixture.handler.requests);
        assertEquals(0, WeatherManager.retryCount);
        // No data ever arrived, so the container stays gone.
        assertEquals(View.GONE, activity.container.getVisibility());
    }

    @Test
    public void withoutPermissionOrWithWeatherOffOpensPermissionScreen() {
        // With no permission granted, the activity starts the permission screen and finishes
        // itself during setup.
        WeatherDetailActivity activity = start();
        Intent next = shadowOf(fixture.app).getNextStartedActivity();
        assertEquals(WeatherLocationPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        fixture.allow("°C", true);
        // Permission alone is not enough: with location_start_service false the same redirect
        // happens.
        LauncherFlags.getPrefs(fixture.app).edit().putBoolean("location_start_service", false).commit();
        activity = start();
        next = shadowOf(fixture.app).getNextStartedActivity();
        assertEquals(WeatherLocationPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void windPicksNearestCompassPointAndPressureItsTrend() {
        fixture.allow("°C", true);
        WeatherDetailActivity activity = start();
        WeatherData data = new WeatherData();
        // A condition code is set so updateUi has one to map; 32 is the code the mapper test turns
        // into the sunny icon.
        data.conditionCode = "32";
        // Boundaries fall halfway between points 45° apart: 22 still reads N, 23 reads NE, 337
        // reads NW and 338 wraps back to N. Speed is unset, so it shows as 0 km/h.
        int[] degrees = {0, 22, 23, 180, 337, 338};
        String[] points = {"N", "N", "NE", "S", "NW", "N"};
        for (int i = 0; i < degrees.length; i++) {
            data.windDirection = degrees[i];
            activity.updateUi(data);
            assertEquals(points[i] + " 0 km/h", text(activity, R.id.tvWind));
        }
        // Trend 0 reads steady, 1 rising and 2 falling; any other value, here 9, also reads
        // steady.
        int[] trends = {0, 1, 2, 9};
        String[] names = {"steady", "rising", "falling", "steady"};
        for (int i = 0; i < trends.length; i++) {
            data.pressureTrend = trends[i];
            activity.updateUi(data);
            assertEquals("0 hPa, " + names[i], text(activity, R.id.tvPressure));
        }
    }

    @Test
    public void iconMapperFallsBackToNoneAvailable() {
        WeatherIconMapper mapper = new WeatherIconMapper(fixture.app);
        assertEquals(R.drawable.ic_sunny, mapper.getIcon(32));
        // Unknown codes, above the range or negative, both fall back to weather_none_available.
        assertEquals(R.drawable.weather_none_available, mapper.getIcon(99));
        assertEquals(R.drawable.weather_none_available, mapper.getIcon(-1));
    }
}
