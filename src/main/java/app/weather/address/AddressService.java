/*
 * Reverse-geocodes a Location on the IntentService worker thread and answers the caller exactly
 * once, unless the intent lacks a receiver or a location. The coordinates go into the reply bundle
 * before the Geocoder runs, so they reach the receiver whatever happens next. The address text is
 * added under RESULT_DATA_KEY only when a lookup returns a match, and the result code tells the
 * receiver which of the two cases it got.
 */
package app.weather.address;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import app.weather.units.WeatherUnits;

/**
 * Turns the location WeatherManager found into an address line with the Geocoder, off the main
 * thread, and sends it back with the coordinates through the caller's ResultReceiver.
 */
public class AddressService extends IntentService {

    public static final String RECEIVER = "com.google.android.gms.location.sample.locationaddress.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA";
    public static final String RESULT_DATA_KEY = "com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY";
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public AddressService() {
        // The name given to super names the worker thread that runs onHandleIntent, one intent at
        // a time.
        super("AddressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        // Without a receiver there is nowhere to reply, so the call ends here and the caller gets
        // no answer at all.
        if (receiver == null || location == null) {
            Log.e("AddressService", "no receiver or no location");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble(WeatherUnits.latitudeKey, location.getLatitude());
        bundle.putDouble(WeatherUnits.longitudeKey, location.getLongitude());
        // Stays FAILURE_RESULT unless an address is found; an empty list and an exception both
        // leave it unchanged.
        int result = FAILURE_RESULT;
        try {
            // Asks for at most one match, so only addresses.get(0) is ever read.
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder line = new StringBuilder();
                // getMaxAddressLineIndex is the last index, hence the <=; lines "1 Main St" and
                // "Springfield" become "1 Main St, Springfield". With no lines the loop never
                // runs, and the empty text is still sent as a success.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    line.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                }
                bundle.putString(RESULT_DATA_KEY, line.toString());
                result = SUCCESS_RESULT;
            }
        } catch (Exception e) {
            // No address is no reason to go without weather: the coordinates still go back.
            Log.e("AddressService", "geocoder: " + e.getMessage());
        }
        receiver.send(result, bundle);
    }
}
