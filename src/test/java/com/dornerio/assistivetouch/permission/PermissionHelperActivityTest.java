/*
 * Exercises PermissionHelperActivity, which is launched with a type, a message and a permission
 * name and shows an AlertDialog with that message. Type 1 sends the user to the write-settings
 * page, shows the dialog again while the app-op is refused, and finishes with RESULT_OK once it is
 * allowed. Type 2 asks to add AdminReceiver as device admin. Type 3 requests the runtime
 * permission, then asks again or gives up depending on whether a rationale may still be shown.
 * Helpers open the activity, fetch the newest dialog, click its buttons and set the write-settings
 * app-op through the AppOpsManager shadow.
 */
package com.dornerio.assistivetouch.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperActivityTest {

    /**
     * These equal PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, 0 and -1, and are
     * passed as grant results.
     */
    static final int GRANTED = 0, DENIED = -1;
    static final String CAMERA = Manifest.permission.CAMERA;
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Every activity opened here carries the same message and CAMERA permission, so only the type
     * changes what it does.
     */
    PermissionHelperActivity open(int type) {
        Intent intent = new Intent(app, PermissionHelperActivity.class)
                .putExtra("type", type).putExtra("message", "Needed for this").putExtra("permission", CAMERA);
        return Robolectric.buildActivity(PermissionHelperActivity.class, intent).setup().get();
    }

    static AlertDialog dialog() {
        // Returns the latest dialog shown anywhere, so after the activity asks again it is a new
        // instance, which the tests compare by identity.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int which) {
        dialog().getButton(which).performClick();
        // Click handlers may post work, so the main looper is drained before the test checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * MODE_ERRORED makes the write-settings check fail and MODE_ALLOWED makes it pass, for this
     * uid and package only.
     */
    void allowWriteSettings(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void writeSettingsTypeOpensTheSettingsPageAndFinishesOnceAllowed() {
        allowWriteSettings(false);
        PermissionHelperActivity activity = open(1);
        assertEquals("Needed for this", shadowOf(dialog()).getMessage().toString());
        AlertDialog first = dialog();
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        // Refused: the dialog asks again.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        // assertNotSame proves that a new dialog was built, not that the old one stayed on screen.
        assertNotSame(first, dialog());
        click(DialogInterface.BUTTON_POSITIVE);
        allowWriteSettings(true);
        // The result code passed is 0, which is RESULT_CANCELED; the activity still finishes with
        // RESULT_OK, so it reads the app-op and not the returned code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deviceAdminTypeAsksForAdminAndCloseFinishes() {
        PermissionHelperActivity activity = open(2);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
        // The admin component is this app's AdminReceiver, built with the activity as context.
        assertEquals(new ComponentName(activity, AdminReceiver.class),
                asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // For this type the negative button finishes the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTypesRequestTheRuntimePermission() {
        PermissionHelperActivity activity = open(3);
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is pinned, and the first requested permission must be the one from the
        // extras.
        assertEquals(1905, request.requestCode);
        assertEquals(CAMERA, request.requestedPermissions[0]);
        String[] asked = request.requestedPermissions;
        // Refused but still askable: ask again; refused for good: give up.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        AlertDialog first = dialog();
        // With a rationale allowed, a denial builds a new dialog and leaves the activity open.
        activity.onRequestPermissionsResult(1905, asked, new int[]{DENIED});
        assertNotSame(first, dialog());
        assertFalse(activity.isFinishing());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        activity.onRequestPermissionsResult(1905, asked, new int[]{DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // A fresh activity is opened because the first one has finished; a GRANTED result sets
        // RESULT_OK even though its dialog was never clicked.
        PermissionHelperActivity granted = open(3);
        granted.onRequestPermissionsResult(1905, asked, new int[]{GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }
}
