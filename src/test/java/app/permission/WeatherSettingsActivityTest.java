/*
 * Tests WeatherSettingsActivity. The unit and refresh items open single-choice dialogs preselected
 * from stored preferences, and a choice writes the preference and broadcasts the launcher reload.
 * The service switch writes the location flag, and starting without location permission opens
 * LocationPermissionActivity. The start, open and lastBroadcast helpers set up permissions, read a
 * dialog's preselected row and drain the looper before reading broadcasts.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import app.launcher2.LauncherFlags;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions must be granted before building, because the activity checks them during setup.
     */
    private WeatherSettingsActivity start(boolean permitted) {
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
    }

    /** Opens the item's dialog and returns its preselected row. */
    private static int open(android.view.View item) {
        item.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The checked position of the dialog's list is the row preselected from preferences.
        return dialog.getListView().getCheckedItemPosition();
    }

    /**
     * Idling first lets posted broadcasts be recorded; null means none was sent.
     */
    private String lastBroadcast() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void unitDialogPreselectsStoredUnitStoresChoiceAndReloadsWeather() {
        // A stored "°F" preselects row 1, and clicking row 0 stores "°C", so row 0 is Celsius and
        // row 1 is Fahrenheit.
        LauncherFlags.getPrefs(app).edit().putString("weather_units", "°F").commit();
        WeatherSettingsActivity activity = start(true);
        assertEquals(1, open(activity.unitItem));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("°C", LauncherFlags.getPrefs(app).getString("weather_units", null));
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", lastBroadcast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void unitPreselectionIsCelsiusOnlyForTheCelsiusText() {
        WeatherSettingsActivity activity = start(true);
        // With no stored unit, row 0 is preselected. Storing the plain letter "C" gives row 1, so
        // only the exact "°C" text maps to row 0. Each open reads the preference again.
        assertEquals(0, open(activity.unitItem));
        LauncherFlags.getPrefs(app).edit().putString("weather_units", "C").commit();
        assertEquals(1, open(activity.unitItem));
    }

    @Test
    public void refreshDialogPreselectsStoredIntervalAndStoresChoice() {
        // A stored 6 preselects row 3 and clicking row 4 stores 12. The unoffered value 5 falls
        // back to row 0.
        LauncherFlags.getPrefs(app).edit().putInt("weather_reload", 6).commit();
        WeatherSettingsActivity activity = start(true);
        assertEquals(3, open(activity.resetTimeItem));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals(12, LauncherFlags.getPrefs(app).getInt("weather_reload", 0));
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", lastBroadcast());
        // An interval that is not offered preselects the first row.
        LauncherFlags.getPrefs(app).edit().putInt("weather_reload", 5).commit();
        assertEquals(0, open(activity.resetTimeItem));
    }

    @Test
    public void switchStoresServiceAndMissingPermissionOpensPermissionScreen() {
        WeatherSettingsActivity activity = start(false);
        // The permission screen is started during setup, so it is already the next started
        // activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationPermissionActivity.class.getName(), next.getComponent().getClassName());

        activity.serviceSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reading with a default of false proves that true was written after the switch's deferred
        // work ran.
        assertEquals(true, LauncherFlags.getPrefs(app).getBoolean("location_start_service", false));
    }
}
