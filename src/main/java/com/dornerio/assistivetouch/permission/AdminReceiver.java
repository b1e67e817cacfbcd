package com.dornerio.assistivetouch.permission;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin of the app; being an active admin lets the lock button lock the screen
 * (policies in res/xml/device_admin.xml).
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
