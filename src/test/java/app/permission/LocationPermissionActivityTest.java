/*
 * Tests the two location permission screens. LocationPermissionActivity's switch mirrors and
 * writes the location_start_service preference, and its close button broadcasts the launcher
 * reload action and finishes. WeatherLocationPermissionActivity asks for coarse and fine location
 * together, and only a result granting both opens WeatherDetailActivity.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornerio.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import app.launcher2.LauncherFlags;
import app.weather.WeatherDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchShowsAndStoresTheServiceAndCloseReloadsLauncher() {
        // The preference is written before the activity is built, so its create step reads true.
        LauncherFlags.getPrefs(app).edit().putBoolean("location_start_service", true).commit();
        LocationPermissionActivity activity =
                Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        // The switch flips at the end of its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.serviceSwitch.isChecked());

        // Reading with a default of true proves that false was actually written after the looper
        // ran the switch's work.
        activity.serviceSwitch.setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(LauncherFlags.getPrefs(app).getBoolean("location_start_service", true));

        activity.findViewById(R.id.close_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last broadcast is checked, since others may have been sent earlier.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action is checked as a literal string, so renaming the launcher's action breaks this
        // check.
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allowAsksBothPermissionsAndOnlyBothGrantedOpenWeather() {
        WeatherLocationPermissionActivity activity =
                Robolectric.buildActivity(WeatherLocationPermissionActivity.class).setup().get();
        activity.findViewById(R.id.allow_permission_location).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result calls below must pass this same request code back.
        assertEquals(667, request.requestCode);
        String[] both = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(List.of(both), List.of(request.requestedPermissions));

        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED. One denial keeps the screen open, and
        // so does an empty result array.
        activity.onRequestPermissionsResult(667, both, new int[]{0, -1});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(667, both, new int[0]);
        assertFalse(activity.isFinishing());

        // Only when both results are granted does the screen start the weather detail and finish.
        activity.onRequestPermissionsResult(667, both, new int[]{0, 0});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishesThePermissionScreen() {
        WeatherLocationPermissionActivity activity =
                Robolectric.buildActivity(WeatherLocationPermissionActivity.class).setup().get();
        activity.findViewById(R.id.close_permission).performClick();
        assertTrue(activity.isFinishing());
        // Closing finishes without starting any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
