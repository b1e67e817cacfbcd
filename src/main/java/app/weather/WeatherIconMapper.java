/*
 * Maps numeric weather condition codes to drawable resources for the widgets. A static table
 * covers codes 0 to 47 and 3200. For any code outside it, getIcon logs the miss and falls back to
 * the 3200 entry.
 */
package app.weather;

import android.content.Context;
import android.util.Log;

import com.dornerio.launcher3.R;

import java.util.HashMap;

public final class WeatherIconMapper {
    /**
     * Shared by every instance and filled once when the class loads; it is public and mutable.
     */
    public static final HashMap<Integer, Integer> iconByCondition;

    static {
        iconByCondition = new HashMap();
        iconByCondition.put(0, R.drawable.ic_tornado);
        // The icon and otherIcon variables are reused, so each put stores whatever they hold at
        // that moment; for example, codes 13 to 15 get ic_snow_sleet from the assignment before
        // code 7, not the thunderstorm icon first set here.
        Integer icon = R.drawable.ic_thunderstorm;
        iconByCondition.put(1, icon);
        iconByCondition.put(2, R.drawable.ic_hurricane);
        iconByCondition.put(3, icon);
        iconByCondition.put(4, icon);
        icon = R.drawable.ic_hail;
        iconByCondition.put(5, icon);
        icon = R.drawable.ic_weather_rain;
        iconByCondition.put(6, icon);
        icon = R.drawable.ic_snow_sleet;
        iconByCondition.put(7, icon);
        Integer otherIcon = R.drawable.ic_drizzle;
        iconByCondition.put(8, otherIcon);
        iconByCondition.put(9, otherIcon);
        iconByCondition.put(10, otherIcon);
        otherIcon = R.drawable.ic_heavy_rain;
        iconByCondition.put(11, otherIcon);
        iconByCondition.put(12, otherIcon);
        iconByCondition.put(13, icon);
        iconByCondition.put(14, icon);
        iconByCondition.put(15, icon);
        icon = R.drawable.ic_scattered_snow;
        iconByCondition.put(16, icon);
        iconByCondition.put(17, R.drawable.ic_hail);
        icon = R.drawable.ic_snow_sleet;
        iconByCondition.put(18, icon);
        iconByCondition.put(19, R.drawable.ic_dust);
        iconByCondition.put(20, R.drawable.ic_fog);
        iconByCondition.put(21, R.drawable.ic_haze);
        icon = R.drawable.ic_weather_smoke;
        iconByCondition.put(22, icon);
        icon = R.drawable.ic_wind;
        iconByCondition.put(23, icon);
        iconByCondition.put(24, icon);
        icon = R.drawable.ic_snow;
        iconByCondition.put(25, icon);
        iconByCondition.put(26, R.drawable.ic_cloudy);
        // Codes 27 and 29 share ic_partly_cloudy_night, while 28 and 30 share ic_partly_sunny,
        // which is set just below.
        otherIcon = R.drawable.ic_partly_cloudy_night;
        iconByCondition.put(27, otherIcon);
        icon = R.drawable.ic_partly_sunny;
        iconByCondition.put(28, icon);
        iconByCondition.put(29, otherIcon);
        iconByCondition.put(30, icon);
        // In the same way, 31 and 33 get ic_clear_night, and 32 and 34 get ic_sunny.
        otherIcon = R.drawable.ic_clear_night;
        iconByCondition.put(31, otherIcon);
        icon = R.drawable.ic_sunny;
        iconByCondition.put(32, icon);
        iconByCondition.put(33, otherIcon);
        iconByCondition.put(34, icon);
        iconByCondition.put(35, R.drawable.ic_weather_rain);
        iconByCondition.put(36, R.drawable.ic_sunny);
        iconByCondition.put(37, R.drawable.ic_thunderstorm);
        iconByCondition.put(38, R.drawable.ic_thunderstorm);
        iconByCondition.put(39, R.drawable.ic_thunderstorm);
        otherIcon = R.drawable.ic_heavy_rain;
        iconByCondition.put(40, otherIcon);
        icon = R.drawable.ic_snow;
        iconByCondition.put(41, icon);
        otherIcon = R.drawable.ic_snow_sleet;
        iconByCondition.put(42, otherIcon);
        icon = R.drawable.ic_scattered_snow;
        iconByCondition.put(43, icon);
        iconByCondition.put(44, R.drawable.ic_weather_smoke);
        otherIcon = R.drawable.ic_thunderstorm;
        iconByCondition.put(45, otherIcon);
        iconByCondition.put(46, icon);
        iconByCondition.put(47, otherIcon);
        iconByCondition.put(3200, R.drawable.weather_none_available);
    }

    /**
     * Example: condition 32 is a key and returns ic_sunny; condition 99 is not, so it is logged
     * and replaced by 3200, which gives weather_none_available.
     */
    public final int getIcon(int condition) {
        int resolvedCondition = condition;
        if (iconByCondition.containsKey(condition) ) {
            resolvedCondition = condition;
        } else {
            resolvedCondition = 3200;
            Log.e("WeatherIconProvider", "No weather icon exists for condition: " + condition);
        }

        Integer iconRes = iconByCondition.get(resolvedCondition);
        // Reached only if the 3200 entry has been removed from the public map, since every other
        // lookup key is checked first.
        if (iconRes == null) {
            throw new NullPointerException();
        }

        return iconRes;
    }

    /**
     * The context is ignored; all lookups use the static table.
     */
    public WeatherIconMapper(Context context) {
    }

}
