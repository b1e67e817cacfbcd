/*
 * Builds the weather service query from coordinates and units unless a full url is given, sends it
 * through Volley with caching off, and turns the JSON reply into a WeatherData with one
 * WeatherDayInfo per forecast day. Volley calls parseNetworkResponse off the main thread. A parsed
 * result reaches the listener, and any failure reaches the errorListener as a ParseError.
 */
package app.weather.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.feature.weather.data.WeatherData;
import app.feature.weather.forecast.WeatherDayInfo;
import app.layout.LayoutPrefs;

/**
 * Asks the weather service for the weather at a latitude and longitude, in Celsius or
 * Fahrenheit, and reads its JSON answer into a WeatherData.
 */
public class WeatherRequest extends JsonRequest<WeatherData> {

    /** Address of the weather service; runs and tests point it at the stand-in server. */
    public static String baseUrl = "https://weather-ydn-yql.media.yahoo.com/forecastrss";

    /**
     * A null url asks the service at baseUrl for the given place. units is the stored unit text:
     * anything but the Celsius text asks for Fahrenheit, as LayoutPrefs.isUnitSwitchOn reads it.
     */
    public WeatherRequest(int method, String url, String requestBody,
                          Response.Listener<WeatherData> listener, Response.ErrorListener errorListener,
                          String units, Double latitude, Double longitude) {
        // Example: latitude 52.5, longitude 13.4 and the Celsius text give
        // baseUrl?lat=52.5&lon=13.4&u=c&format=json, with Uri.Builder encoding the values. A null
        // latitude or longitude is written as the text "null".
        super(method, url != null ? url : Uri.parse(baseUrl).buildUpon()
                        .appendQueryParameter("lat", String.valueOf(latitude))
                        .appendQueryParameter("lon", String.valueOf(longitude))
                        .appendQueryParameter("u", LayoutPrefs.DEFAULT_UNITS.equals(units) ? "c" : "f")
                        .appendQueryParameter("format", "json").build().toString(),
                requestBody, listener, errorListener);
        // Weather goes stale, and a retry must reach the service again.
        setShouldCache(false);
    }

    @Override
    protected Response<WeatherData> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, from malformed JSON or from a required key missing in parse, becomes
            // a ParseError, so the errorListener gets it instead of the app crashing.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Every getX call throws when its key is absent and so fails the whole response. Only country
     * (empty text if missing) and precipitation (0 if missing) are optional.
     */
    private static WeatherData parse(JSONObject json) throws Exception {
        WeatherData data = new WeatherData();
        JSONObject location = json.getJSONObject("location");
        data.city = location.getString("city");
        data.country = location.optString("country");
        JSONObject current = json.getJSONObject("current_observation");
        data.date = current.getLong("pubDate");
        JSONObject condition = current.getJSONObject("condition");
        data.description = condition.getString("text");
        // Condition codes are kept as their decimal text, so the code 32 is stored as "32";
        // forecast days do the same.
        data.conditionCode = String.valueOf(condition.getInt("code"));
        data.temperature = condition.getInt("temperature");
        JSONObject wind = current.getJSONObject("wind");
        data.feelsLike = wind.getInt("chill");
        data.windDirection = wind.getInt("direction");
        data.windSpeed = wind.getDouble("speed");
        JSONObject atmosphere = current.getJSONObject("atmosphere");
        data.humidity = atmosphere.getInt("humidity");
        data.visibility = atmosphere.getDouble("visibility");
        data.pressure = atmosphere.getDouble("pressure");
        data.pressureTrend = atmosphere.getInt("rising");
        data.precipitation = current.optDouble("precipitation", 0);
        JSONObject astronomy = current.getJSONObject("astronomy");
        data.sunrise = astronomy.getString("sunrise");
        data.sunset = astronomy.getString("sunset");
        JSONArray forecasts = json.getJSONArray("forecasts");
        // Forecast days keep the order the service sends, and the first one is taken as today
        // below.
        for (int i = 0; i < forecasts.length(); i++) {
            JSONObject day = forecasts.getJSONObject(i);
            WeatherDayInfo info = new WeatherDayInfo();
            info.day = day.getString("day");
            info.timestamp = day.getLong("date");
            info.lowTemperature = day.getInt("low");
            info.highTemperature = day.getInt("high");
            info.conditionCode = String.valueOf(day.getInt("code"));
            data.forecasts.add(info);
        }
        // With no forecast days, low and high keep whatever value WeatherData starts them with.
        if (!data.forecasts.isEmpty()) {
            data.low = data.forecasts.get(0).lowTemperature;
            data.high = data.forecasts.get(0).highTemperature;
        }
        return data;
    }
}
