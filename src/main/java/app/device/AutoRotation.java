/*
 * Reads and writes the system auto-rotation setting. getAccelerometerRotation returns the stored
 * value, or 0 when the setting is absent. setAccelerometerRotation writes only when write-settings
 * access is granted or the API is below 23; otherwise it opens PermissionHelperActivity with the
 * write-settings type and a message string.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.resources2.StringRes;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class AutoRotation {
    public Context context;

    public AutoRotation(Context context) {
        this.context = context;
    }

    /**
     * Passing this result back into setAccelerometerRotation flips the setting: a read of 1 writes
     * 0, and a read of 0 writes 1.
     */
    public int getAccelerometerRotation() {
        try {
            return Settings.System.getInt(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    // Writes the opposite of the given mode: 0 enables auto-rotation, anything else disables it
    public boolean setAccelerometerRotation(int mode) {
        try {
            // canWrite exists only from API 23, so older versions go straight to the write.
            boolean result = Build.VERSION.SDK_INT >= 23 ? Settings.System.canWrite(this.context) : true;
            if (result) {
                Settings.System.putInt(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, mode == 0 ? 1 : 0);
                return true;
            }
            Intent intent = new Intent(this.context, PermissionHelperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", PermissionHelperActivity.TYPE_WRITE_SETTINGS);
            intent.putExtra("message", this.context.getString(StringRes.system_write_permission));
            this.context.startActivity(intent);
            return false;
        } catch (Exception e) {
            // Any failure returns false without opening a screen.
            return false;
        }
    }
}
