/*
 * Shared constants: the bundle keys AddressService uses for the coordinates, which every reader of
 * its reply must use as well, and the text placed after a shown temperature.
 */
package app.weather.units;

/**
 * Keys under which AddressService hands the coordinates back, and the suffix after a shown
 * temperature.
 */
public final class WeatherUnits {

    /**
     * Writer and reader both go through these fields, so changing a key's text changes both sides
     * together.
     */
    public static final String latitudeKey = "com.google.android.gms.location.sample.locationaddress.LATITUDE";
    public static final String longitudeKey = "com.google.android.gms.location.sample.locationaddress.LONGITUDE";
    /** A plain degree sign: the unit itself is shown once, next to the current temperature. */
    public static final String unitSuffix = "°";
}
