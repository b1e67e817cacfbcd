/*
 * Parses the query, picks a place and builds the JSON answer, re-reading places.json on each
 * request, so edits to it apply without a restart. The nearest place is measured by the larger of
 * its latitude and longitude differences, and with the <= test a later place at equal distance
 * wins, and one exactly one degree away still matches. Fahrenheit is rounded from whole Celsius,
 * so 21 gives 69.8 and then 70. Forecast days count on from today in UTC, one per listed entry.
 * Query pairs without a name before '=' are dropped, and a missing or unparsable lat or lon gives
 * 400.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service that WeatherRequest asks: answers ?lat=..&lon=..&u=c|f with the
 * weather of the nearest place of stubs/data/weather/places.json (within one degree, else 404),
 * its temperatures (kept there in Celsius) in the asked unit, observed now, with a forecast from
 * today on. Every answered or refused request is counted in {@link #requests}.
 */
public class WeatherHandler implements HttpHandler {

    public static final String PATH = "/weather";

    public final Path placesFile;
    public volatile int requests;

    public WeatherHandler(Path placesFile) {
        this.placesFile = placesFile;
    }

    /** Adds a weather handler over the server's data folder and returns it. */
    public static WeatherHandler install(StubServer server) {
        WeatherHandler handler = new WeatherHandler(server.dataDir.resolve("weather/places.json"));
        server.handle(PATH, handler);
        return handler;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String unit = query.getOrDefault("u", "c");
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            lat = lon = Double.NaN;
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || !(unit.equals("c") || unit.equals("f"))) {
            StubServer.send(exchange, 400, "text/plain", "lat, lon and u=c|f wanted".getBytes());
            return;
        }
        JsonObject place = nearest(lat, lon);
        if (place == null) {
            StubServer.send(exchange, 404, "text/plain", "no weather for this place".getBytes());
            return;
        }
        boolean fahrenheit = unit.equals("f");
        StubServer.send(exchange, 200, "application/json",
                answer(place, fahrenheit).toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject nearest(double lat, double lon) throws IOException {
        JsonArray places = JsonParser.parseString(Files.readString(placesFile)).getAsJsonArray();
        JsonObject best = null;
        double bestDistance = 1.0;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double distance = Math.max(Math.abs(place.get("lat").getAsDouble() - lat),
                    Math.abs(place.get("lon").getAsDouble() - lon));
            if (distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static int temperature(JsonObject o, String key, boolean fahrenheit) {
        int celsius = o.get(key).getAsInt();
        return fahrenheit ? (int) Math.round(celsius * 9 / 5.0 + 32) : celsius;
    }

    private static JsonObject answer(JsonObject place, boolean fahrenheit) {
        JsonObject location = new JsonObject();
        location.addProperty("city", place.get("city").getAsString());
        location.addProperty("country", place.get("country").getAsString());
        location.addProperty("lat", place.get("lat").getAsDouble());
        location.addProperty("long", place.get("lon").getAsDouble());

        JsonObject condition = new JsonObject();
        condition.addProperty("text", place.get("text").getAsString());
        condition.addProperty("code", place.get("code").getAsInt());
        condition.addProperty("temperature", temperature(place, "temperature", fahrenheit));
        JsonObject wind = new JsonObject();
        wind.addProperty("chill", temperature(place, "chill", fahrenheit));
        wind.addProperty("direction", place.get("windDirection").getAsInt());
        wind.addProperty("speed", place.get("windSpeed").getAsDouble());
        JsonObject atmosphere = new JsonObject();
        atmosphere.addProperty("humidity", place.get("humidity").getAsInt());
        atmosphere.addProperty("visibility", place.get("visibility").getAsDouble());
        atmosphere.addProperty("pressure", place.get("pressure").getAsDouble());
        atmosphere.addProperty("rising", place.get("rising").getAsInt());
        JsonObject astronomy = new JsonObject();
        astronomy.addProperty("sunrise", place.get("sunrise").getAsString());
        astronomy.addProperty("sunset", place.get("sunset").getAsString());
        JsonObject current = new JsonObject();
        current.addProperty("pubDate", System.currentTimeMillis() / 1000);
        current.add("wind", wind);
        current.add("atmosphere", atmosphere);
        current.add("astronomy", astronomy);
        current.add("condition", condition);
        current.addProperty("precipitation", place.get("precipitation").getAsDouble());

        JsonArray forecasts = new JsonArray();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JsonArray days = place.getAsJsonArray("forecasts");
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            LocalDate date = today.plusDays(i);
            JsonObject forecast = new JsonObject();
            forecast.addProperty("day", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            forecast.addProperty("date", date.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            forecast.addProperty("low", temperature(day, "low", fahrenheit));
            forecast.addProperty("high", temperature(day, "high", fahrenheit));
            forecast.addProperty("code", day.get("code").getAsInt());
            forecasts.add(forecast);
        }

        JsonObject answer = new JsonObject();
        answer.add("location", location);
        answer.add("current_observation", current);
        answer.add("forecasts", forecasts);
        return answer;
    }
}
