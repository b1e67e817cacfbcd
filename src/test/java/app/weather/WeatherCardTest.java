/*
 * Drives the launcher's weather card through a whole session under Robolectric: started without
 * location permission it offers the permission screen, and started again after the grant it shows
 * weather fetched for a fixed location. Each test gets a new WeatherFixture in setUp, which starts
 * the stub server and points weather requests at it, and tearDown stops it, so no server or
 * request queue carries into another test. The locate helper feeds a location to the card's
 * weather manager, then runs the AddressService the app started and polls until the temperature
 * text reaches the expected value.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dornerio.assistivetouch.easytouch.MasterApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.launcher.widget.WeatherWidget;
import app.launcher2.LauncherFlags;
import app.launcher2.LauncherTestSupport;
import app.permission.WeatherLocationPermissionActivity;

/** The launcher's weather card, from the launcher's own start. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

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
     * Polls on the temperature text rather than waiting a fixed time, because the address service
     * and the network answer on other threads; the fixture's polling gives up silently after its
     * limit, so a text that never matches shows up as a failed assertion afterwards.
     */
    private void locate(WeatherWidget card, String doneText) throws Exception {
        // Play services would answer getLastLocation through this listener.
        new LocationSuccessListener(card.weatherManager).onSuccess(WeatherFixture.at(21.0, 105.8));
        fixture.runAddressService(() -> card.temperatureText.getText().toString().equals(doneText));
    }

    @Test
    public void promptWithoutPermissionThenStubWeatherAndForceReloadInFahrenheit() throws Exception {
        // A launcher started before any permission is granted shows only the no-permission view,
        // and tapping it opens the permission activity.
        WeatherWidget card = LauncherTestSupport.start().weatherWidget;
        assertEquals(View.VISIBLE, card.noPermissionView.getVisibility());
        assertEquals(View.GONE, card.weatherView.getVisibility());
        card.noPermissionView.performClick();
        assertEquals(WeatherLocationPermissionActivity.class.getName(),
                shadowOf(fixture.app).getNextStartedActivity().getComponent().getClassName());

        // Grants both location permissions, turns weather on with Celsius and GPS on, then starts
        // the launcher again so the card under test is one created after the grant.
        fixture.allow("°C", true);
        card = LauncherTestSupport.start().weatherWidget;
        assertEquals(View.GONE, card.noPermissionView.getVisibility());
        locate(card, "24°C");
        assertEquals("Hanoi", card.cityText.getText().toString());
        assertEquals("Mostly Cloudy", card.descriptionText.getText().toString());
        assertEquals("Humidity 78%", card.humidityText.getText().toString());
        assertEquals("H:26° L:19°", card.temperatureRangeText.getText().toString());
        // The more-weather adapter holds seven entries for this server answer; the show-more
        // button reveals their container.
        assertEquals(7, card.moreWeatherAdapter.getItemCount());
        card.showMoreButton.performClick();
        assertEquals(View.VISIBLE, card.moreWeatherContainer.getVisibility());
        card.weatherView.performClick();
        assertEquals(WeatherDetailActivity.class.getName(),
                shadowOf(fixture.app).getNextStartedActivity().getComponent().getClassName());
        // Seven failed retries hand null: the card keeps what it shows.
        card.updateWeather(null);
        assertEquals("24°C", card.temperatureText.getText().toString());

        // A unit change in the weather settings reloads the launcher.
        LauncherFlags.getPrefs(fixture.app).edit().putString("weather_units", "°F").commit();
        ((MasterApplication) fixture.app).reloadWeather();
        // Lets the reload requested above run before locate feeds the same coordinates again; the
        // same place now reads 75°F instead of 24°C.
        LauncherTestSupport.idle(100);
        locate(card, "75°F");
        assertEquals("Hanoi", card.cityText.getText().toString());
    }
}
