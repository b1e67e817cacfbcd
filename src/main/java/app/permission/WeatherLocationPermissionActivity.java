/*
 * Asks for location access for the weather. onCreate makes this activity the click listener of two
 * buttons: allow requests coarse and fine location, and close finishes. The result callback checks
 * the request code and both grants before it opens WeatherDetailActivity.
 */
package app.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.WeatherDetailActivity;

import com.dornerio.launcher3.R;

/**
 * Screen asking for location access. On grant it opens the weather detail screen and closes; on
 * denial it stays open.
 */
public class WeatherLocationPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_permission_activity);
        // Both buttons must exist in the layout, or setOnClickListener below throws on null.
        allowLocationButton = findViewById(R.id.allow_permission_location);
        closePermissionButton = findViewById(R.id.close_permission);
        closePermissionButton.setOnClickListener(this);
        allowLocationButton.setOnClickListener(this);
    }

    /**
     * Set in onCreate; null before it runs.
     */
    public Button allowLocationButton;
    public Button closePermissionButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow_permission_location:
                // Before Android 6.0 permissions are granted at install, so there is nothing to
                // request and the tap does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                } else {
                    // Request code 667 must match the check in onRequestPermissionsResult below.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 667);
                }
                break;
            case R.id.close_permission:
                // Closes with no request made.
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to super first keeps any fragment of this activity informed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode != 667) {
            return;
        }
        // Both coarse and fine must be granted. A partial grant, or a cancelled prompt with empty
        // results, keeps this screen open.
        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // The application context carries no task, which is why the NEW_TASK flag is added
            // below.
            Intent intent = new Intent(this.getApplicationContext(), WeatherDetailActivity.class);
            // Finishing afterwards means back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

}
