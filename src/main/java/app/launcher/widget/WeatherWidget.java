/*
 * Shows a weather card: either a prompt asking for location access, or the current conditions with
 * an expandable grid of daily forecasts. A WeatherManager built in setupViews calls back into
 * updateWeather with fresh data and into updateVisibility, which picks the view and, when allowed,
 * asks the manager to check GPS. Tapping the arrow animates the forecast container open or shut by
 * its height, tapping the card opens a detail activity, and tapping the prompt opens a permission
 * activity. The forecast adapter holds weatherDays itself, so updates refill that list in place.
 */
package app.launcher.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.Launcher;
import app.launcher2.LauncherFlags;
import app.permission.WeatherLocationPermissionActivity;
import app.weather.WeatherDetailActivity;
import app.weather.WeatherForecastAdapter;
import app.weather.WeatherIconMapper;
import app.weather.WeatherManager;
import app.feature.weather.data.WeatherData;
import app.feature.weather.forecast.WeatherDayInfo;
import app.layout.LayoutPrefs;
import app.weather.units.WeatherUnits;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class WeatherWidget extends FrameLayout implements View.OnClickListener {

  /**
   * Columns in the forecast grid; read once, when the layout manager is built.
   */
  public static int columnCount = 6;
  public Launcher launcher;
  public RelativeLayout noPermissionView;
  public LinearLayout weatherView;
  public ImageView weatherIcon;
  public TextView cityText;
  public TextView descriptionText;
  public TextView humidityText;
  public TextView temperatureText;
  public TextView temperatureRangeText;

  public ImageView showMoreButton;
  public SharedPreferences prefs;

  public WeatherForecastAdapter moreWeatherAdapter;
  public LinearLayout moreWeatherContainer;
  public RecyclerView moreWeatherList;
  public ArrayList<WeatherDayInfo> weatherDays = new ArrayList<>();
  public WeatherIconMapper iconMapper;
  public WeatherManager weatherManager;
  /**
   * False at setup, so the arrow starts unrotated and the forecast container hidden; flipped on
   * each arrow tap.
   */
  public boolean expandedState;

  public WeatherWidget(Launcher launcher) {
    super(launcher);
    setupViews(launcher);
  }

  private void setupViews(final Context context) {
    // Inflated with no parent and added to this frame at the end of setup, after every view is
    // looked up and wired.
    View contentView = inflate(context, R.layout.widget_weather, null);
    this.launcher = Launcher.getLauncher(context);
    prefs = LauncherFlags.getPrefs(context);
    iconMapper = new WeatherIconMapper(context);
    // The callback only forwards to this widget's methods; refreshWeather reuses it when it
    // rebuilds the manager.
    weatherManager = new WeatherManager(launcher, new WeatherManager.OnWeatherChange() {
      @Override
      public void updateWeather(WeatherData weatherData) {
        WeatherWidget.this.updateWeather(weatherData);
      }

      @Override
      public void updateVisibility() {
        WeatherWidget.this.updateVisibility();
      }
    });

    noPermissionView = contentView.findViewById(R.id.ll_weather_no_permission);
    noPermissionView.setOnClickListener(this);
    showMoreButton = contentView.findViewById(R.id.tvShowMore);
    showMoreButton.setOnClickListener(this);

    weatherView  = contentView.findViewById(R.id.ll_weather_view);
    weatherView.setOnClickListener(this);

    weatherIcon = contentView.findViewById(R.id.icon_weather);
    cityText = contentView.findViewById(R.id.tv_city);
    descriptionText = contentView.findViewById(R.id.description);
    humidityText = contentView.findViewById(R.id.humidity);
    temperatureText = contentView.findViewById(R.id.temperature);
    temperatureRangeText = contentView.findViewById(R.id.temperatureRange);

    moreWeatherContainer = contentView.findViewById(R.id.ll_more_weather);
    moreWeatherList = contentView.findViewById(R.id.recycler_view_more_weather);

    showMoreButton.setRotation(expandedState ? 90f : 0f);
    moreWeatherContainer.setVisibility(expandedState ? VISIBLE : GONE);

    moreWeatherAdapter = new WeatherForecastAdapter(launcher, weatherDays);
    moreWeatherList.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
    moreWeatherList.setNestedScrollingEnabled(false);
    moreWeatherList.setAdapter(moreWeatherAdapter);

    // Shows a default condition icon until the first data arrives.
    setWeatherIcon("32");

    addView(contentView);

    // Chooses prompt or weather view now and, if allowed, starts the first weather check.
    updateVisibility();
  }

  public void collapse(final View v) {

    // Starts from the current measured height, so the view must already have been laid out.
    final int initialHeight = v.getMeasuredHeight();

    Animation a = new CollapseAnimation(v, initialHeight);
    // Duration grows with height in dp at 1.6 ms per dp, e.g. 300 px at density 2 is 150 dp,
    // giving 240 ms.
    a.setDuration((int) (initialHeight * 1.6 / v.getContext().getResources().getDisplayMetrics().density));
    v.startAnimation(a);
  }

  @SuppressLint(value = "CheckResult")
    private void setWeatherIcon(String conditionCode) {
      // parseInt throws NumberFormatException for a non-numeric code; the mapper turns the number
      // into a drawable id.
      int id = Integer.parseInt(conditionCode);
      int icon = iconMapper.getIcon(id);
      weatherIcon.setImageResource(icon);
    }


  public void updateWeather(WeatherData weatherData){
    // The manager hands null after its seven retries failed: the card keeps what it shows.
    if (weatherData == null) {
      Log.e("WeatherWidget", "No weather data");
      return;
    }
    try {
      // The current temperature gets the Fahrenheit or Celsius string chosen by the stored unit
      // switch, while high and low take WeatherUnits.unitSuffix.
      String unit = launcher.getString(LayoutPrefs.isUnitSwitchOn(prefs) ? R.string.temp_f : R.string.temp_c);
      temperatureText.setText(weatherData.getCurrentTemperature() + unit);
      cityText.setText(weatherData.city);
      descriptionText.setText(weatherData.description);
      humidityText.setText(launcher.getString(R.string.weather_card_humidity, weatherData.humidity));
      temperatureRangeText.setText(launcher.getString(R.string.weather_card_range,
          weatherData.high + WeatherUnits.unitSuffix, weatherData.low + WeatherUnits.unitSuffix));
      // Refilled in place because moreWeatherAdapter holds this same list object.
      weatherDays.clear();
      weatherDays.addAll(weatherData.forecasts);
      moreWeatherAdapter.notifyDataSetChanged();
      // Set last: if parsing the code throws, the texts and forecast above are already shown.
      setWeatherIcon(weatherData.conditionCode);
    } catch(Exception e) {
      // A condition code that is not a number leaves the old icon.
      Log.e("WeatherWidget", "Error method updateUiWeatherCustom :" + e.getMessage());
        }
  }

  /**
   * Measures the natural height at the parent's width first, then sets the height to 0 and makes
   * the view visible, so it grows from nothing instead of flashing at full size.
   */
  public void expand(final View v) {
    // Width is pinned to the parent's width and height left unspecified, so the measured height is
    // the full content height; the parent must already have a width.
    v.measure(MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    final int targetHeight = v.getMeasuredHeight();

    v.getLayoutParams().height = 0;
    v.setVisibility(View.VISIBLE);

    Animation a = new ExpandAnimation(v, targetHeight);
    a.setDuration((int) (targetHeight * 1.6 / v.getContext().getResources().getDisplayMetrics().density));
    v.startAnimation(a);
  }

    /**
     * Re-runs the visibility check, which fetches the weather again in the stored units. The
     * manager makes its fused client only when the service flag is on, so one made while it was
     * off is made again.
     */
    public void refreshWeather() {
      if (weatherManager.locationClient == null) {
        weatherManager = new WeatherManager(launcher, weatherManager.callback);
      }
      updateVisibility();
    }

    public void updateVisibility() {
      boolean serviceStarted = LayoutPrefs.isLocationServiceEnabled(prefs);
      Log.d("devlog >> ", "devlog >> isStartService :" + serviceStarted);
      // Weather shows only when the location service pref is on and both fine and coarse location
      // are granted; any one missing shows the prompt and hides the arrow.
      if (serviceStarted && ContextCompat.checkSelfPermission(launcher, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(launcher, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        noPermissionView.setVisibility(GONE);
            weatherView.setVisibility(VISIBLE);
            showMoreButton.setVisibility(VISIBLE);
    // The manager's GPS check runs only on this path, never while the prompt shows.
    weatherManager.checkGps();
        } else {
            noPermissionView.setVisibility(VISIBLE);
            weatherView.setVisibility(GONE);
            showMoreButton.setVisibility(GONE);
        }
    }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

   @Override
  public void onClick(View v) {
     Intent intent;
    // Each tap target picks its action by view id; only these three views get this listener in
    // setupViews.
    switch (v.getId()) {
      case R.id.tvShowMore:
        // The flag flips first and picks the direction: true turns the arrow to 90 and grows the
        // container, false returns it to 0 and shrinks it.
        expandedState = !expandedState;
        if (expandedState) {
      showMoreButton.animate().rotation(90f).setDuration(268).start();
          expand(moreWeatherContainer);
        } else {
      showMoreButton.animate().rotation(0f).setDuration(268).start();
          collapse(moreWeatherContainer);
        }
        break;
      case R.id.ll_weather_view:
    intent = new Intent(launcher, WeatherDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    launcher.startActivity(intent);
        break;
      case R.id.ll_weather_no_permission:
    intent = new Intent(launcher, WeatherLocationPermissionActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    launcher.startActivity(intent);
        break;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  private class ExpandAnimation extends Animation {

    public View view;
    public int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
      this.view = view;
      this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      // Linear growth, e.g. target 400 px at progress 0.25 sets 100 px; at the end height becomes
      // WRAP_CONTENT so later content changes can resize the container.
      int newHeight = interpolatedTime == 1
              ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
      view.getLayoutParams().height = newHeight;
      view.requestLayout();
    }

    /**
     * Tells the framework the view's bounds change on each frame.
     */
    @Override
    public boolean willChangeBounds() {
      return true;
    }
  }

  private class CollapseAnimation extends Animation {

    public View view;
    public int startHeight;

    public CollapseAnimation(View view, int startHeight) {
      this.view = view;
      this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      // At the end the view is hidden rather than sized to 0; before that height shrinks linearly,
      // e.g. start 400 px at progress 0.5 gives 200 px.
      if (interpolatedTime == 1) {
        view.setVisibility(View.GONE);
      } else {
        int newHeight = startHeight - (int) (startHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
      }
    }

    @Override
    public boolean willChangeBounds() {
      return true;
    }
  }

}
