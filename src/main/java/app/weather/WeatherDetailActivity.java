/*
 * Shows current conditions and a multi-day forecast. onCreate binds the views, sets up a
 * horizontal and a vertical forecast list over one shared list, and creates a WeatherManager whose
 * callback feeds updateUi. Each time the screen becomes visible, onStart either starts the
 * location check or hands over to the permission screen, and permission and activity results
 * restart that check. updateUi fills the text views, picks a background from the condition code
 * and refills the forecast list in place.
 */
package app.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.LauncherFlags;
import app.permission.WeatherLocationPermissionActivity;
import app.layout.LayoutPrefs;
import app.feature.weather.data.WeatherData;
import app.feature.weather.forecast.WeatherDayInfo;
import app.weather.units.WeatherUnits;

import com.dornerio.launcher3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Current weather plus forecast. Needs both location permissions at start; otherwise it hands over
 * to WeatherLocationPermissionActivity and closes.
 */
public class WeatherDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Labels for pressure trend codes 0, 1 and 2, built in onCreate; updateUi indexes this array,
     * so onCreate must have run first.
     */
    public String[] pressureTrends;
    /**
     * Eight points clockwise from north, one per 45 degrees; the order must match the index that
     * updateUi computes from wind direction.
     */
    public String[] compassPoints = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * Its background is replaced through setBackground, starting sunny and following the condition
     * code after each update.
     */
    public RelativeLayout backgroundLayout;
    public TextView addressView;
    public TextView descriptionView;
    public TextView temperatureView;
    public TextView minView;
    public TextView maxView;
    public TextView dateView;

    public TextView detailView;
    public TextView sunriseView;
    public TextView sunsetView;
    public TextView feelsLikeView;
    public TextView humidityView;
    public TextView windView;
    public TextView visibilityView;
    public TextView precipitationView;
    public TextView pressureView;

    public WeatherForecastAdapter columnAdapter;
    public WeatherForecastRowAdapter rowAdapter;
    /**
     * The one list both forecast adapters receive; updateUi clears and refills it in place, so the
     * adapters keep reading the same object.
     */
    public ArrayList<WeatherDayInfo> forecastItems;

    /**
     * Hidden in onCreate and made visible only inside updateUi, so details stay hidden until
     * weather data arrives.
     */
    public LinearLayout container;

    /**
     * Runs the location lookup and weather loading, reporting results to a
     * WeatherResponseCallback.
     */
    public WeatherManager weatherManager;

    /**
     * Read for the Fahrenheit switch in updateUi and for the location service flag in onStart.
     */
    public SharedPreferences prefs;

    /**
     * requestWindowFeature must run before setContentView, or the framework throws; the window
     * flags are also set before the content.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Translucency is cleared so the window draws its own status bar background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the layout extend under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_weather_detail);
        this.prefs = LauncherFlags.getPrefs(this);
        findViewById(R.id.ll_yahoo).setOnClickListener(this);
        this.backgroundLayout = findViewById(R.id.ll_background_weather);
        this.addressView = findViewById(R.id.locationAddress);
        this.descriptionView = findViewById(R.id.locationDecrition);
        this.temperatureView = findViewById(R.id.locationTemp);
        this.minView = findViewById(R.id.locationMin);
        this.maxView = findViewById(R.id.locationMax);
        this.dateView = findViewById(R.id.locationDate);
        this.detailView = findViewById(R.id.tv_detail_weather);
        this.sunriseView = findViewById(R.id.tvSunrise);
        this.sunsetView = findViewById(R.id.tvSunset);
        this.feelsLikeView = findViewById(R.id.tvFeelLike);
        this.humidityView = findViewById(R.id.tvHumidity);
        this.windView = findViewById(R.id.tvWind);
        this.visibilityView = findViewById(R.id.tvVisibility);
        this.precipitationView = findViewById(R.id.tvPrecipitation);
        this.pressureView = findViewById(R.id.tvPressure);
        this.container = findViewById(R.id.weather_detail_container);
        this.container.setVisibility(View.GONE);
        this.setBackground(R.drawable.weather_sunny_background);
        this.forecastItems = new ArrayList<WeatherDayInfo>();
        RecyclerView columnRecycler = findViewById(R.id.weather_recycler_view_colume);
        this.columnAdapter = new WeatherForecastAdapter(this, this.forecastItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        columnRecycler.setLayoutManager(linearLayoutManager);
        columnRecycler.setAdapter(this.columnAdapter);
        RecyclerView weatherRow = findViewById(R.id.weather_recycler_view_row);
        // Nested scrolling is off, so this list takes no part in nested scroll dispatch with its
        // parent.
        weatherRow.setNestedScrollingEnabled(false);
        // GridLayoutManager extends LinearLayoutManager, so the variable is reused; a single
        // vertical span lays the rows out as a plain vertical list.
        linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        weatherRow.setLayoutManager(linearLayoutManager);
        this.rowAdapter = new WeatherForecastRowAdapter(this, this.forecastItems);
        weatherRow.setAdapter(rowAdapter);

        this.weatherManager = new WeatherManager(this, new WeatherResponseCallback(this));

        Resources res = this.getResources();
        String steadyString = res.getString(R.string.steady);
        String risingString = res.getString(R.string.rising);
        String fallingString = res.getString(R.string.falling);
        // Array order gives code 0 steady, 1 rising and 2 falling, matching the indexes used in
        // updateUi.
        this.pressureTrends = new String[]{steadyString, risingString, fallingString};
    }

    /**
     * Fills every detail from one WeatherData and then refreshes both forecast lists; any
     * exception stops the update at that step and is only logged, so later views keep their
     * earlier values.
     */
    @SuppressLint({"CheckResult", "DefaultLocale"})
    public void updateUi(WeatherData dataWeather) {
        try {
            // The main temperature takes its unit from the preference switch, while min, max and
            // feels-like use WeatherUnits.unitSuffix.
            String unit = getString(LayoutPrefs.isUnitSwitchOn(this.prefs) ? R.string.temp_f : R.string.temp_c);
            this.container.setVisibility(View.VISIBLE);
            this.temperatureView.setText(dataWeather.getCurrentTemperature() + unit);
            this.addressView.setText(dataWeather.city);
            this.descriptionView.setText(dataWeather.description);
            this.minView.setText(String.format("%s%s", dataWeather.low, WeatherUnits.unitSuffix));
            this.maxView.setText(String.format("%s%s", dataWeather.high, WeatherUnits.unitSuffix));
            // date is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so a
            // large value cannot overflow int.
            this.dateView.setText(new SimpleDateFormat("EEEE, MMM dd").format(new Date(dataWeather.date * 1000L)));
            this.detailView.setText(getString(R.string.weather_detail_line, dataWeather.description,
                    dataWeather.high + WeatherUnits.unitSuffix, dataWeather.low + WeatherUnits.unitSuffix));
            this.sunriseView.setText(dataWeather.sunrise);
            this.sunsetView.setText(dataWeather.sunset);
            this.feelsLikeView.setText(dataWeather.feelsLike + WeatherUnits.unitSuffix);
            this.humidityView.setText(dataWeather.humidity + "%");
            // Each point covers 45 degrees centred on it, so 338 to 22 degrees is north.
            String point = this.compassPoints[(int) Math.round(dataWeather.windDirection / 45.0) % 8];
            // For windDirection 100, 100/45 = 2.22 rounds to 2, giving E; a speed of 12.6 is
            // printed as E 13 km/h.
            this.windView.setText(String.format("%s %.0f km/h", point, dataWeather.windSpeed));
            this.visibilityView.setText(String.format("%.1f km", dataWeather.visibility));
            this.precipitationView.setText(String.format("%.1f mm", dataWeather.precipitation));
            // An unknown trend code counts as steady.
            int trend = dataWeather.pressureTrend >= 0 && dataWeather.pressureTrend < 3 ? dataWeather.pressureTrend : 0;
            // A pressure of 1013.4 with trend 1 reads 1013 hPa followed by the rising label.
            this.pressureView.setText(String.format("%.0f hPa, %s", dataWeather.pressure, this.pressureTrends[trend]));
            // conditionCode is a string; a value that does not parse as an integer throws here and
            // lands in the catch below.
            this.setBackground(backgroundFor(Integer.parseInt(dataWeather.conditionCode)));
            // Refilling in place keeps the list that both adapters hold; both are then notified of
            // the new contents.
            this.forecastItems.clear();
            this.forecastItems.addAll(dataWeather.forecasts);
            this.columnAdapter.notifyDataSetChanged();
            this.rowAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("WeatherDetailActivity", "devlog >> Error method updateUiWeatherCustom :" + e.getMessage());
        }

    }

    /** Night codes get the night sky, cloud, fog and wind the grey one, rain, snow and storms the rain. */
    public static int backgroundFor(int condition) {
        // Codes not listed fall to the default: 40 is below 48 and gets the rain background, while
        // 100 gets the sunny one, as 3200 does explicitly.
        switch (condition) {
            case 27: case 29: case 31: case 33:
                return R.drawable.weather_night_background;
            case 19: case 20: case 21: case 22: case 23: case 24: case 26: case 28: case 30: case 44:
                return R.drawable.weather_cloudy_background;
            case 25: case 32: case 34: case 36: case 3200:
                return R.drawable.weather_sunny_background;
            default:
                return condition < 48 ? R.drawable.weather_rain_background : R.drawable.weather_sunny_background;
        }
    }

    public final void setBackground(int bgImage) {
        this.backgroundLayout.setBackgroundResource(bgImage);
    }

    /**
     * Only request code 16 with RESULT_OK restarts the last-location lookup; any other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            this.weatherManager.requestLastLocation();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_yahoo) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.yahoo.com/news/weather/"));
            startActivity(intent);
        }
    }

    /**
     * Handles the answer to the request made with code 667 from LocationSettingsClickListener;
     * other request codes reach only the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 667) {
            return;
        }
        // Both entries must be granted; fewer than two results, as when the request is
        // interrupted, counts as a denial.
        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            this.weatherManager.checkGps();
        } else {
            // The dialog cannot be cancelled, so only OK closes it, and OK either asks again or
            // opens app settings through LocationSettingsClickListener.
            new AlertDialog.Builder(this).setTitle(R.string.title_location_permission_required).setMessage(R.string.weather_permission).setPositiveButton(android.R.string.ok, new LocationSettingsClickListener(this)).setCancelable(false).show();
        }
    }

    /**
     * Runs each time the screen becomes visible, so returning from settings or from the permission
     * screen rechecks both the preference and the permissions.
     */
    @Override
    public void onStart() {
        super.onStart();

        Boolean enabled = LayoutPrefs.isLocationServiceEnabled(this.prefs);
        // The location check starts only when the preference is on and both location permissions
        // are held.
        if (enabled && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.weatherManager.checkGps();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        } else {
             // From API 23 on, a missing permission or a switched-off preference both lead to the
             // permission screen.
             Intent intent = new Intent(this.getApplicationContext(), WeatherLocationPermissionActivity.class);
             // This activity finishes, so back does not return here.
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             this.startActivity(intent);
             this.finish();
        }


    }
}
