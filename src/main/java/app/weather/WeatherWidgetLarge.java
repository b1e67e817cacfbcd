/*
 * Home-screen provider for the 4x2 weather widget. Weather arrives only through the custom update
 * broadcast from WeatherManager.sendWeatherUpdate, and a static field caches it so system update
 * requests can redraw from it. Each redraw builds fresh views per widget. Without both location
 * permissions it shows the no-permission text; otherwise it shows the data container, which
 * WeatherWidgetSmall.showWeather fills when data is cached. Every widget also gets a tap action
 * that opens WeatherDetailActivity.
 */
package app.weather;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dornerio.launcher3.R;

import app.feature.weather.data.WeatherData;

/**
 * Implementation of App Widget functionality.
 */
public class WeatherWidgetLarge extends AppWidgetProvider {

    /**
     * Static because each broadcast is handled by a new provider instance; the cache lasts only as
     * long as the process and starts as null.
     */
    public static WeatherData weatherData;
    /**
     * Built on first use; the context passed to it is ignored.
     */
    public WeatherIconMapper iconMapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // For ACTION_APPWIDGET_UPDATE the superclass already calls onUpdate, so that action
        // redraws twice: once there and once in the loop below.
        super.onReceive(context, intent);
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        Log.d("WeatherWidgetProvider", "onReceive: " + action);

        if ("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION".equals(action)
                || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // A system update carries no WEATHER_DATA extra, so the cached data is kept, not
            // cleared.
            if (intent.getBundleExtra("WEATHER_DATA") != null) {
                weatherData = (WeatherData) intent.getBundleExtra("WEATHER_DATA")
                        .getSerializable("data");
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Perform this loop procedure for each App Widget that belongs to this provider
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    WeatherWidgetLarge.class));

            // Redraws every widget of this provider, not only ids named in the intent; if none is
            // placed, the array is empty and nothing happens.
            for (int appWidgetId : ids) {
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.widget_weather_homescreen_4x2);

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    views.setViewVisibility(R.id.widget_data_container_view, GONE);
                    views.setViewVisibility(R.id.tv_no_permission, VISIBLE);
                } else {
                    views.setViewVisibility(R.id.widget_data_container_view, VISIBLE);
                    views.setViewVisibility(R.id.tv_no_permission, GONE);

                    // With no cached data the container is still shown, holding whatever the
                    // layout itself contains.
                    if (weatherData != null) {
                        Log.d("WeatherWidgetProvider", "updateData: " + weatherData.toString());
                        if (iconMapper == null) {
                            iconMapper = new WeatherIconMapper(context);
                        }

                        // If conditionCode is not numeric, Integer.parseInt throws before any view
                        // is set. Icon, place, temperature and description then all stay unset for
                        // this redraw, and the exception is only printed.
                        try {
                            WeatherWidgetSmall.showWeather(views, iconMapper, weatherData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Request code 0 and an identical intent for every widget give one shared
                // PendingIntent; FLAG_IMMUTABLE stops others from filling in the intent.
                Intent detailIntent = new Intent(context, WeatherDetailActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                views.setOnClickPendingIntent(R.id.widget_root_view, PendingIntent.getActivity(
                        context,
                        0,
                        detailIntent,
                        PendingIntent.FLAG_IMMUTABLE));

                // Tell the AppWidgetManager to perform an update on the current app widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Same rendering as the loop in onReceive, but only for the ids the system passes in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_weather_homescreen_4x2);

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                views.setViewVisibility(R.id.widget_data_container_view, GONE);
                views.setViewVisibility(R.id.tv_no_permission, VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_data_container_view, VISIBLE);
                views.setViewVisibility(R.id.tv_no_permission, GONE);

                if (weatherData != null) {
                    Log.d("WeatherWidgetProvider", "updateData: " + weatherData.toString());
                    if (iconMapper == null) {
                        iconMapper = new WeatherIconMapper(context);
                    }

                    try {
                        WeatherWidgetSmall.showWeather(views, iconMapper, weatherData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent detailIntent = new Intent(context, WeatherDetailActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.widget_root_view, PendingIntent.getActivity(
                    context,
                    0,
                    detailIntent,
                    PendingIntent.FLAG_IMMUTABLE));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


}
