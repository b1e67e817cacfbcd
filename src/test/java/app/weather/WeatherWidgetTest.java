/*
 * Checks the small and large home-screen weather widgets through Robolectric's app widget shadow.
 * createBoth clears each provider's static weatherData, a field shared across tests, before
 * creating one widget of each kind, so each test starts without earlier data. One test pushes
 * WeatherData through WeatherManager.sendWeatherUpdate and checks that both widgets render it and
 * open the detail screen when tapped; the other checks that without location permission both show
 * the no-permission text and hide the data.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.feature.weather.data.WeatherData;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int[] createBoth() {
        WeatherWidgetSmall.weatherData = null;
        WeatherWidgetLarge.weatherData = null;
        return new int[]{
                widgets.createWidget(WeatherWidgetSmall.class, R.layout.widget_weather_homescreen_2x2),
                widgets.createWidget(WeatherWidgetLarge.class, R.layout.widget_weather_homescreen_4x2)};
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherUpdateShowsDataAndTapOpensDetail() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] ids = createBoth();
        WeatherData data = new WeatherData();
        data.city = "Oslo";
        data.temperature = -3;
        data.description = "Snow";
        // Condition code 16 is the one mapped to the scattered-snow icon checked below.
        data.conditionCode = "16";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // sendWeatherUpdate only sends the update; the main looper must be idled for the widget
        // providers to receive it and redraw.
        new WeatherManager(activity, null).sendWeatherUpdate(activity, data);
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            assertEquals("Oslo", text(widget, R.id.widget_place));
            // A negative temperature shows with its sign and a degree mark but no unit letter.
            assertEquals("-3°", text(widget, R.id.widget_temperature));
            assertEquals("Snow", text(widget, R.id.widget_description));
            ImageView icon = widget.findViewById(R.id.widget_weather_icon);
            assertEquals(R.drawable.ic_scattered_snow, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, widget.findViewById(R.id.tv_no_permission).getVisibility());

            // The root view of each widget carries the tap that opens the detail screen, so both
            // sizes are checked in turn.
            widget.findViewById(R.id.widget_root_view).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void withoutPermissionShowsTheNoPermissionText() {
        // No permission is granted in this test, so both widgets start in the no-permission state.
        for (int id : createBoth()) {
            View widget = widgets.getViewFor(id);
            assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_no_permission).getVisibility());
            assertEquals(View.GONE, widget.findViewById(R.id.widget_data_container_view).getVisibility());
        }
    }
}
