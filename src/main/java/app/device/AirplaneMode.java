/*
 * Toggles airplane mode, or sends the user to a screen where it can be done, and reads its current
 * state. On API 17 and above toggleAirplaneMode only opens the system airplane mode settings.
 * Below that it reads the state with isAirplaneModeOn, writes the opposite value and broadcasts
 * the change. If the write-settings check fails it opens PermissionHelperActivity instead, and any
 * exception falls back to the settings screen.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.resources2.StringRes;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class AirplaneMode {
    public Context context;

    public AirplaneMode(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the setting was written and broadcast; every path that opens a
     * screen, including the exception path, returns false.
     */
    public boolean toggleAirplaneMode() {
        try {
            // From API 17 the setting lives in Settings.Global, which only the system may write,
            // and the change broadcast is protected, so the system screen is the way there.
            if (Build.VERSION.SDK_INT >= 17) {
                Intent settings = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(settings);
                return false;
            }
            if (Build.VERSION.SDK_INT >= 23 ? Settings.System.canWrite(this.context) : true) {
                boolean isOn = isAirplaneModeOn();
                Log.d("TAG", "devuser >> " + isOn);
                Settings.System.putInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isOn ? 0 : 1);
                Intent airPlaneMode = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                airPlaneMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra carries the new state, which is the negation of the value read above.
                airPlaneMode.putExtra("state", !isOn);
                this.context.sendBroadcast(airPlaneMode);
                return true;
            }
            Intent intent = new Intent(this.context, PermissionHelperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", PermissionHelperActivity.TYPE_WRITE_SETTINGS);
            intent.putExtra("message", this.context.getString(StringRes.system_write_permission));
            this.context.startActivity(intent);
            return false;
        } catch (Exception e) {
            // Fall back to the system airplane mode screen
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return false;
        }
    }

    public boolean isAirplaneModeOn() {
        try {
            // Any nonzero stored value counts as on. A missing setting defaults to 0, and any
            // exception also reports off.
            return Settings.System.getInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
