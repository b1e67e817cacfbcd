/*
 * Creates one column view per forecast day and fills it from the list passed in, keeping that same
 * list object, so the caller refills it and notifies to show new days. Icons come from a
 * WeatherIconMapper built with the same context.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.weather.forecast.WeatherDayInfo;
import app.weather.units.WeatherUnits;

import com.dornerio.launcher3.R;

import java.util.List;

/**
 * Binds one WeatherDayInfo per column: day, low and high with the unit suffix, and a condition icon.
 */
public class WeatherForecastAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<WeatherDayInfo> forecasts;
    public final LayoutInflater inflater;

    /**
     * Maps numeric condition codes to drawable ids for the icon.
     */
    public WeatherIconMapper iconMapper;

    /**
     * Holds the four views of one column, looked up once when the holder is created rather than on
     * each bind.
     */
    public static class ForecastViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;
        public TextView highText;
        public TextView lowText;
        public ImageView iconImage;

        public ForecastViewHolder(View itemView) {
            super(itemView);
            this.dayText = itemView.findViewById(R.id.weather_forecast_day);
            this.lowText = itemView.findViewById(R.id.weather_low_degree);
            this.highText = itemView.findViewById(R.id.weather_high_degree);
            this.iconImage = itemView.findViewById(R.id.weather_image);
        }
    }


    public WeatherForecastAdapter(Context context, List<WeatherDayInfo> forecasts) {
        this.context = context;
        this.iconMapper = new WeatherIconMapper(this.context);
        this.forecasts = forecasts;

        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Every position uses the same column layout, so viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ForecastViewHolder(this.inflater.inflate(R.layout.item_colume_weather, viewGroup, false));
    }

    /**
     * WeatherUnits.unitSuffix is read at bind time, so a low of 12 shows as 12 followed by the
     * suffix current at that moment.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ForecastViewHolder holder = (ForecastViewHolder) viewHolder;
        WeatherDayInfo forecastItem = this.forecasts.get(position);

        holder.dayText.setText(forecastItem.day);
        holder.lowText.setText(String.format("%s%s", forecastItem.lowTemperature, WeatherUnits.unitSuffix));
        holder.highText.setText(String.format("%s%s", forecastItem.highTemperature, WeatherUnits.unitSuffix));

        // conditionCode is a string that must parse as a decimal integer; the icon is set as the
        // view background, not as its image source.
        final int iconResourceId = iconMapper.getIcon(Integer.parseInt(forecastItem.conditionCode));
        holder.iconImage.setBackgroundResource(iconResourceId);
    }

    /**
     * Reads the shared list's current size, so changes show after a notify.
     */
    @Override
    public int getItemCount() {
        return this.forecasts.size();
    }
}
