package app.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.LauncherFlags;
import app.permission.LocationPermissionActivity2;
import app.layout.LayoutPrefs;
import app.weather.forecast.WeatherDayInfo;
import app.weather.model.WeatherData;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

/**
 * Current weather plus forecast. Needs both location permissions at start; otherwise it hands over
 * to LocationPermissionActivity2 and closes.
 */
public class WeatherDetailActivity extends b.b.a.m implements View.OnClickListener {

    /**
     * Filled in onCreate in the order steady, rising, falling; any index into it must follow that
     * order.
     */
    public String[] pressureTrends;
    /**
     * Eight points clockwise from north, 45 degrees apart.
     */
    public String[] compassPoints = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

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
    public WeatherForecastAdapter2 rowAdapter;
    public ArrayList<WeatherDayInfo> forecastItems;

    public LinearLayout container;

    public WeatherManager weatherManager;

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hide the window title.
        requestWindowFeature(1);
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
        // FLAG_TRANSLUCENT_STATUS. Translucency is cleared so the window draws its own status bar
        // background.
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().clearFlags(67108864);
        // 512 is FLAG_LAYOUT_NO_LIMITS, letting the layout extend under the system bars.
        getWindow().setFlags(512, 512);
        setContentView(R.layout.activity_weather_detail);
        this.prefs = LauncherFlags.getPrefs(this);
        findViewById(R.id.ll_yahoo).setOnClickListener(this);
        View v = findViewById(R.id.ll_background_weather);
        this.backgroundLayout = (RelativeLayout) v;
        v = findViewById(R.id.locationAddress);
        this.addressView = (TextView) v;
        v = findViewById(R.id.locationDecrition);
        this.descriptionView = (TextView) v;
        v = findViewById(R.id.locationTemp);
        this.temperatureView = (TextView) v;
        v = findViewById(R.id.locationMin);
        this.minView = (TextView) v;
        v = findViewById(R.id.locationMax);
        this.maxView = (TextView) v;
        v = findViewById(R.id.locationDate);
        this.dateView = (TextView) v;
        v = findViewById(R.id.tv_detail_weather);
        this.detailView = (TextView) v;
        v = findViewById(R.id.tvSunrise);
        this.sunriseView = (TextView) v;
        v = findViewById(R.id.tvSunset);
        this.sunsetView = (TextView) v;
        v = findViewById(R.id.tvFeelLike);
        this.feelsLikeView = (TextView) v;
        v = findViewById(R.id.tvHumidity);
        this.humidityView = (TextView) v;
        v = findViewById(R.id.tvWind);
        this.windView = (TextView) v;
        v = findViewById(R.id.tvVisibility);
        this.visibilityView = (TextView) v;
        v = findViewById(R.id.tvPrecipitation);
        this.precipitationView = (TextView) v;
        v = findViewById(R.id.tvPressure);
        this.pressureView = (TextView) v;
        v = findViewById(R.id.weather_detail_container);
        this.container = (LinearLayout) v;
        // Stays hidden until updateUi makes it visible.
        this.container.setVisibility(View.GONE);
        this.setBackground(R.drawable.weather_sunny_background);
        // One list is shared by both adapters, so filling it and notifying each adapter updates
        // both views.
        this.forecastItems = new ArrayList<WeatherDayInfo>();
        v = findViewById(R.id.weather_recycler_view_colume);
        RecyclerView columnRecycler = (RecyclerView) v;
        this.columnAdapter = new WeatherForecastAdapter(this, this.forecastItems);
        // Orientation 0 is horizontal, so this list scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 0, false);
        columnRecycler.setLayoutManager(linearLayoutManager);
        columnRecycler.setAdapter(this.columnAdapter);
        v = findViewById(R.id.weather_recycler_view_row);
        RecyclerView weatherRow = (RecyclerView) v;
        // The enclosing scroll view does the scrolling instead of this list.
        weatherRow.setNestedScrollingEnabled(false);
        // GridLayoutManager extends LinearLayoutManager, so the same variable can hold it.
        linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.k(1);
        weatherRow.setLayoutManager(linearLayoutManager);
        this.rowAdapter = new WeatherForecastAdapter2(this, this.forecastItems);
        weatherRow.setAdapter(rowAdapter);

        // Results return through WeatherResponseCallback, which calls updateUi or shows a
        // no-connection message.
        this.weatherManager = new WeatherManager(this, new WeatherResponseCallback(this));

        Resources res = this.getResources();
        String steadyString = res.getString(R.string.steady);
        String risingString = res.getString(R.string.rising);
        String fallingString = res.getString(R.string.falling);
        this.pressureTrends = new String[]{steadyString, risingString, fallingString};
    }

    @SuppressLint({"CheckResult", "DefaultLocale"})
    public void updateUi(WeatherData dataWeather) {
        try {
            LayoutPrefs.isUnitSwitchOn(this.prefs);
            this.container.setVisibility(View.VISIBLE);
            dataWeather.getCurrentTemperature();
            // no values get shown; this always fails and is only logged below
            throw null;
        } catch (Exception e) {
            Log.e("WeatherDetailActivity", "devlog >> Error method updateUiWeatherCustom :" + e.getMessage());
        }

    }

    public final void setBackground(int bgImage) {
        this.backgroundLayout.setBackgroundResource(bgImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 16 with RESULT_OK reads the location again; cancelled or other results are
        // ignored.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            this.weatherManager.requestLastLocation();
        }
    }

    @Override
    public void onClick(View v) {
        int idYahoo = R.id.ll_yahoo;


        if (v.getId() == idYahoo) {
            // Opens in whichever app handles web links; startActivity throws if none does.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.yahoo.com/news/weather/"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 667 is also used by LocationSettingsClickListener when it asks again from this activity.
        if (requestCode != 667) {
            return;
        }
        // With both permissions granted, continue to the GPS check. Otherwise a non-cancelable
        // dialog appears, and its OK button asks again or opens app settings.
        if (grantResults.length >= 2 && grantResults[0] == 0 && grantResults[1] == 0) {
            this.weatherManager.checkGps();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.title_location_permission_required).setMessage(R.string.weather_permission).setPositiveButton(android.R.string.ok, new LocationSettingsClickListener(this)).setCancelable(false).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A disabled weather setting also leads to the permission screen on API 23 and later, even
        // when both permissions are granted.
        Boolean enabled = LayoutPrefs.isLocationServiceEnabled(this.prefs);
        if (enabled && b.i.b.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0 && b.i.b.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            this.weatherManager.checkGps();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        } else {
             Intent intent = new Intent(this.getApplicationContext(), LocationPermissionActivity2.class);
             // FLAG_ACTIVITY_NEW_TASK. This activity finishes, so back does not return here.
             intent.addFlags(268435456);
             this.startActivity(intent);
             this.finish();
        }


    }
}
