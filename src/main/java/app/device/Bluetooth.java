/*
 * Holds the device's default Bluetooth adapter in a public field, fetched once at construction.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class Bluetooth {
    public BluetoothAdapter bluetoothAdapter = null;

    public Bluetooth(Context context) {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
}
