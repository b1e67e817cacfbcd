package app.device;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

public class Location2 {
    public Context context;
    public LocationManager locationManager = null;

    public Location2(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) this.context.getSystemService("location");
    }

    public void openLocationSettings() {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // This is the value of FLAG_ACTIVITY_NEW_TASK, needed when the context is not an activity.
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
