/*
 * Sets the screen brightness to the top of the system setting's range, or asks for the permission
 * when the app may not write system settings. boost either writes both settings and returns true,
 * or starts PermissionHelperActivity with a type and a message and returns false. boost itself
 * does not wait for the grant or try again.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.resources2.StringRes;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

/**
 * The boost button: the screen goes to full brightness, in manual mode so that the automatic
 * brightness doesn't turn it down again.
 */
public class BrightnessHelper {
    /**
     * The top of the range of Settings.System.SCREEN_BRIGHTNESS, which runs from 0 to 255.
     */
    public static final int MAX_BRIGHTNESS = 255;
    public Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true when the setting was written; without the write-settings permission the
     * permission screen opens instead, as for rotation and airplane mode.
     */
    public boolean boost() {
        // Before API 23 the permission is granted at install and there is no runtime check;
        // canWrite exists only from 23 on.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
            return true;
        }
        Intent intent = new Intent(context, PermissionHelperActivity.class);
        // Required to start an activity from a context that may not be an activity, such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", PermissionHelperActivity.TYPE_WRITE_SETTINGS);
        intent.putExtra("message", context.getString(StringRes.system_write_permission));
        context.startActivity(intent);
        return false;
    }
}
