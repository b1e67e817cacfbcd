/*
 * Holds a context and the WifiManager taken from its WIFI_SERVICE, exposed as a public field for
 * callers to query or change Wi-Fi.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Wifi {
    public Context context;
    public WifiManager wifiManager = null;

    public Wifi(Context context) {
        this.context = context;
        // The manager is fetched once, at construction.
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }
}
