/*
 * Handles the OK button of the weather permission dialog: while either location permission is
 * missing it asks for both again, and once both are held it opens the system app details screen
 * instead.
 */
package app.weather;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final WeatherDetailActivity activity;

    public LocationSettingsClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 667 is the one WeatherDetailActivity.onRequestPermissionsResult
                // acts on; other codes are ignored there.
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 667);
                return;
            }
            // Below API 23 nothing happens here, since runtime permission requests are not
            // available.
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen shown is for the package named in this Uri.
        intent.setData(Uri.fromParts("package", "com.ioslauncher.launcherios", null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
