/*
 * Reads the request from its starting intent in onCreate, shows one dialog that cannot be
 * cancelled, and lets the dialog's button listeners start the request. The answer comes back in
 * onActivityResult for the two system pages, or in onRequestPermissionsResult for runtime
 * permissions. Both reduce it to ACTION_FINISH, ACTION_RETRY or ACTION_SKIP and hand that to
 * router, built with this activity, which implements onFinish, onRetry and onSkip. Only onFinish
 * sets RESULT_OK, so a caller waiting for a result sees success only when the access was granted.
 */
package com.dornerio.assistivetouch.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.R;
import app.ui.permission.CloseDialogClickListener;
import app.ui.permission.ExitDialogClickListener;
import app.ui.permission.FinishDialogClickListener;
import app.ui.permission.OpenSettingsClickListener;
import app.ui.permission.PermissionActionRouter;
import app.ui.permission.PermissionCallback;
import app.ui.permission.RequestPermissionClickListener;
import app.ui.permission.RequestDeviceAdminClickListener;

/**
 * A see-through screen that asks, in a dialog with the caller's "message", for what a floating
 * button action needs: "type" 1 the write-settings access, 2 the device admin, any other the
 * runtime permission named by the "permission" extra. What comes back is routed through
 * PermissionActionRouter: granted finishes, refused asks again where it still can.
 */
public class PermissionHelperActivity extends Activity implements PermissionCallback {

    /**
     * Any other type, including the 0 of a missing extra, means a runtime permission.
     */
    public static final int TYPE_WRITE_SETTINGS = 1;
    public static final int TYPE_DEVICE_ADMIN = 2;
    /**
     * Request codes tell the replies apart; each result method ignores codes that are not its own.
     */
    public static final int REQUEST_WRITE_SETTINGS = 1903;
    public static final int REQUEST_DEVICE_ADMIN = 1904;
    public static final int REQUEST_PERMISSION = 1905;
    public static final int ACTION_SKIP = 0;
    public static final int ACTION_RETRY = 1;
    public static final int ACTION_FINISH = 2;

    public int type;
    public String message;
    public String permissionName;
    public AlertDialog dialog;
    public PermissionActionRouter router;

    /**
     * Static read access to the runtime permission name, which is null when the intent had no
     * "permission" extra.
     */
    public static String getPermissionName(PermissionHelperActivity activity) {
        return activity.permissionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        message = getIntent().getStringExtra("message");
        permissionName = getIntent().getStringExtra("permission");
        router = new PermissionActionRouter(this);
        showPermissionDialog();
    }

    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_needed)
                .setMessage(message)
                .setCancelable(false);
        // Each type pairs its allow button with the matching request and its cancel button with
        // its own closing listener.
        if (type == TYPE_WRITE_SETTINGS) {
            builder.setPositiveButton(R.string.permission_allow, new OpenSettingsClickListener(this));
            builder.setNegativeButton(R.string.permission_cancel, new CloseDialogClickListener(this));
        } else if (type == TYPE_DEVICE_ADMIN) {
            builder.setPositiveButton(R.string.permission_allow, new RequestDeviceAdminClickListener(this));
            builder.setNegativeButton(R.string.permission_cancel, new ExitDialogClickListener(this));
        } else {
            builder.setPositiveButton(R.string.permission_allow, new RequestPermissionClickListener(this));
            builder.setNegativeButton(R.string.permission_cancel, new FinishDialogClickListener(this));
        }
        // Kept so onDestroy can dismiss it; a retry replaces it with a newly shown dialog.
        dialog = builder.show();
    }

    /** Opens the system page where the user lets the app change system settings. */
    public static void invokeRequestWriteSettings(PermissionHelperActivity activity) {
        // The "package:" data opens this app's own write-settings page rather than the list of all
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
    }

    /** Asks the user to make AdminReceiver an active device admin. */
    public static void invokeRequestDeviceAdmin(PermissionHelperActivity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // EXTRA_DEVICE_ADMIN names the receiver to activate, and the dialog's message is reused as
        // the explanation the system shows.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, AdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.message);
        activity.startActivityForResult(intent, REQUEST_DEVICE_ADMIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted;
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            // Below API 23 there is no separate write-settings grant, so coming back counts as
            // granted. From API 23 on, the current state is checked and resultCode is ignored.
            granted = Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(this);
        } else if (requestCode == REQUEST_DEVICE_ADMIN) {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // Here too the active state is read directly rather than taken from resultCode.
            granted = dpm.isAdminActive(new ComponentName(this, AdminReceiver.class));
        } else {
            // Other codes do not come from this activity's requests, so nothing is routed.
            return;
        }
        // A refusal on these two pages always asks again and never skips.
        router.dispatchAction(granted ? ACTION_FINISH : ACTION_RETRY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, falls through to the
        // rationale check below.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            router.dispatchAction(ACTION_FINISH);
        } else if (Build.VERSION.SDK_INT >= 23 && permissionName != null
                && shouldShowRequestPermissionRationale(permissionName)) {
            router.dispatchAction(ACTION_RETRY);
        } else {
            // Refused for good: asking again would show nothing.
            router.dispatchAction(ACTION_SKIP);
        }
    }

    @Override
    public void onSkip() {
        finish();
    }

    @Override
    public void onRetry() {
        showPermissionDialog();
    }

    @Override
    public void onFinish() {
        // The only place a success result is set.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open dialog from outliving its activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
