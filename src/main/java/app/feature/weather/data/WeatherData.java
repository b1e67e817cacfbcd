/*
 * Plain holder of one place's current conditions and its daily forecast. Whoever parses the
 * response writes the fields directly, and the widgets read them directly. Temperatures are whole
 * numbers in the requested unit, so a reader must know which unit was asked for.
 */
package app.feature.weather.data;

import java.io.Serializable;
import java.util.ArrayList;

import app.feature.weather.forecast.WeatherDayInfo;

/**
 * Current weather of one place as WeatherRequest reads it from the weather service, in the unit
 * it was requested in. Serializable, because WeatherManager sends it to the widgets in a Bundle.
 */
public class WeatherData implements Serializable {

    public String city;
    public String country;
    /** Condition text, e.g. "Partly Cloudy". */
    public String description;
    /** Condition code of the weather service, a decimal number that WeatherIconMapper maps. */
    public String conditionCode;
    /**
     * Whole degrees of the requested unit.
     */
    public int temperature;
    public int feelsLike;
    /** Today's low and high. */
    public int low;
    public int high;
    /** Time of the observation, in seconds since the epoch. */
    public long date;
    /** Local times as the service writes them, e.g. "6:28 am". */
    public String sunrise;
    public String sunset;
    /** Percent. */
    public int humidity;
    /** km/h. */
    public double windSpeed;
    /** Degrees clockwise from north the wind comes from. */
    public int windDirection;
    /** km. */
    public double visibility;
    /** mm. */
    public double precipitation;
    /** hPa. */
    public double pressure;
    /** 0 steady, 1 rising, 2 falling. */
    public int pressureTrend;
    /**
     * Starts empty rather than null, so readers can loop without a null check; days keep the order
     * they were added in.
     */
    public ArrayList<WeatherDayInfo> forecasts = new ArrayList<>();

    /**
     * Returns the temperature field unchanged.
     */
    public int getCurrentTemperature() {
        return temperature;
    }
}
