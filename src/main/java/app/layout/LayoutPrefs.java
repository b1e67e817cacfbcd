/*
 * Static helpers over shared preferences: each getter reads one key with a fixed default, so an
 * unset preference behaves as that default, and the setters write with apply. It also holds small
 * view helpers: a square bitmap resize, a one-colour tint, a toast, a contacts permission check,
 * and a route for global actions that falls back to the accessibility settings screen.
 */
package app.layout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dornerio.assistivetouch.service.SystemActionService;

/**
 * The preference keys and small helpers that the launcher, its settings, the weather screens and
 * the floating button share.
 */
public final class LayoutPrefs {

    public static final String KEY_OVERLAY_ENABLED = "overlay_enabled";
    public static final String KEY_FEEDBACK_ENABLED = "feedback_enabled";
    public static final String KEY_LOCATION_SERVICE = "location_start_service";
    public static final String KEY_WEATHER_UNITS = "weather_units";
    public static final String KEY_WEATHER_RELOAD = "weather_reload";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_ICON_SIZE = "icon_size";

    // Same text as R.string.temp_c, the unit stored until the user picks one.
    public static final String DEFAULT_UNITS = "°C";

    /** Whether the floating button is switched on. */
    public static boolean isOverlayEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(KEY_OVERLAY_ENABLED, false);
    }

    /** Whether a tap on the floating button gives feedback (vibration and hints). */
    public static boolean isFeedbackEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(KEY_FEEDBACK_ENABLED, false);
    }

    /** Whether the weather follows the device's location. */
    public static boolean isLocationServiceEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(KEY_LOCATION_SERVICE, false);
    }

    /**
     * Returns the stored unit text, or DEFAULT_UNITS when nothing is stored yet.
     */
    public static String getWeatherUnits(SharedPreferences prefs) {
        return prefs.getString(KEY_WEATHER_UNITS, DEFAULT_UNITS);
    }

    /** Whether the weather shows in Fahrenheit. */
    public static boolean isUnitSwitchOn(SharedPreferences prefs) {
        // Any stored text other than DEFAULT_UNITS counts as on, so an unrecognised unit string
        // also switches it on.
        return !DEFAULT_UNITS.equals(getWeatherUnits(prefs));
    }

    /** The weather refresh interval, in hours. */
    public static int getWeatherReload(SharedPreferences prefs) {
        // Reads 1 until a value is stored.
        return prefs.getInt(KEY_WEATHER_RELOAD, 1);
    }

    /** The home grid's cell count: 9, 16, 20 or 24. */
    public static int getLayout(SharedPreferences prefs) {
        // Reads 20 until setLayout stores another count.
        return prefs.getInt(KEY_LAYOUT, 20);
    }

    public static void setLayout(SharedPreferences prefs, int cells) {
        prefs.edit().putInt(KEY_LAYOUT, cells).apply();
    }

    /** The icon size slider as [max, progress]. */
    public static int[] getIconSize(SharedPreferences prefs) {
        // The value is stored as "max,progress" text; with nothing stored it reads as max 100 and
        // progress 100.
        String[] parts = prefs.getString(KEY_ICON_SIZE, "100,100").split(",");
        // A stored string without a comma, or with non-numeric parts, throws here instead of
        // falling back to the default.
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    public static void setIconSize(SharedPreferences prefs, int[] values) {
        // Joins values[0] and values[1] with a comma, so [150, 80] is stored as "150,80" and read
        // back as the same pair.
        prefs.edit().putString(KEY_ICON_SIZE, values[0] + "," + values[1]).apply();
    }

    public static boolean hasContactsPermission(Context context) {
        // True only when READ_CONTACTS is currently granted to the app.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        // Scales to a size-by-size square with filtering, so a non-square bitmap gets stretched.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Paints the drawable in one colour, keeping its shape. */
    public static void tintDrawable(int color, Drawable drawable) {
        // SRC_IN keeps the drawable's alpha and replaces its colours, so transparent areas stay
        // transparent.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Performs an accessibility global action (AccessibilityService.GLOBAL_ACTION_BACK, _HOME,
     * _RECENTS, _NOTIFICATIONS, _QUICK_SETTINGS, _POWER_DIALOG) through the app's accessibility
     * service; while that isn't running, the accessibility settings open so the user can turn it on.
     */
    public static void performSystemAction(Context context, int action) {
        if (SystemActionService.instance != null) {
            SystemActionService.instance.performGlobalAction(action);
        } else {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // NEW_TASK lets the settings screen start from a context that is not an activity, such
            // as a service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
