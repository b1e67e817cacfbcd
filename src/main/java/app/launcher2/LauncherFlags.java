/*
 * Static helpers shared by the launcher and its settings screens. They cover the preferences file,
 * whether the launcher activity is enabled and is the default home app, label trimming, a
 * running-service check and the wallpaper permission. isLauncherEnabled and isLauncherDefault read
 * the static appContext, so it must be set before they are called; the other helpers take a
 * context.
 */
package app.launcher2;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.dornerio.launcher3.ioslauncher.IOSLauncher;

/**
 * Launcher-wide switches and the shared preferences that the launcher and its settings screens
 * read and write.
 */
public final class LauncherFlags {

    public static final String SHARED_PREFERENCES_KEY = "com.dornerio.launcher3.prefs";

    // Badges need the notification listener API of Android O.
    public static final boolean NOTIFICATION_BADGES_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    // Set by the application on create; the no-argument checks below read it.
    public static Context appContext;

    public static SharedPreferences getPrefs(Context context) {
        // Every caller opens the same file by name in private mode, so all of them share one set
        // of values.
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static boolean isLauncherEnabled() {
        int state = appContext.getPackageManager().getComponentEnabledSetting(
                new ComponentName(appContext, IOSLauncher.class));
        // The default state also counts as enabled; only an explicit DISABLED setting returns
        // false.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public static boolean isLauncherDefault() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = appContext.getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // True only when the activity that resolves as default home belongs to this package; a
        // null result or null activity gives false.
        return info != null && info.activityInfo != null
                && appContext.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Trims white space and the non-breaking spaces that some apps put around their labels. */
    public static String trimLabel(CharSequence label) {
        if (label == null) {
            return null;
        }
        // Only the runs at either end are removed and inner spaces stay, e.g. "  My App " becomes
        // "My App"; a null label returns null.
        return label.toString().replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the class name alone. From Android O the system lists only the caller's own
        // services here.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWallpaperAllowed(Context context) {
        // Before Android N there is no such query, so the method reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WallpaperManager wm = context.getSystemService(WallpaperManager.class);
            return wm.isSetWallpaperAllowed();
        }
        return true;
    }
}
