/*
 * One forecast day with its low, its high and a condition code; WeatherData holds these in its
 * forecasts list.
 */
package app.feature.weather.forecast;

import java.io.Serializable;

/**
 * One day of the forecast, in the unit the weather was requested in. It travels inside
 * WeatherData to the home-screen widgets, hence Serializable.
 */
public class WeatherDayInfo implements Serializable {

    /** Short day name, e.g. "Tue". */
    public String day;
    /** The day's date in seconds since the epoch. */
    public long timestamp;
    /**
     * Whole degrees of the requested unit, like WeatherData's temperatures.
     */
    public int lowTemperature;
    public int highTemperature;
    /** Condition code of the weather service, a decimal number that WeatherIconMapper maps. */
    public String conditionCode;
}
