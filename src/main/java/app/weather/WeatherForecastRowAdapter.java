/*
 * RecyclerView adapter that shows one row per forecast day: the date, the low and high
 * temperatures and a condition icon. The list is held by reference, so callers that change it must
 * notify the adapter. The icon mapper is built once from the context and turns each day's
 * condition code into a drawable resource.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher3.R;

import app.feature.weather.forecast.WeatherDayInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeatherForecastRowAdapter extends
        RecyclerView.Adapter<WeatherForecastRowAdapter.ForecastViewHolder> {

    public List<WeatherDayInfo> forecasts;
    public WeatherIconMapper iconMapper;

    public WeatherForecastRowAdapter(Context context, List<WeatherDayInfo> forecasts) {
        this.iconMapper = new WeatherIconMapper(context);
        this.forecasts = forecasts;
    }

    @NonNull
    @Override
    public ForecastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ForecastViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_row_weather, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ForecastViewHolder holder, int position) {
        WeatherDayInfo weatherInfo = forecasts.get(position);

        // SimpleDateFormat uses the default locale and time zone, and a new one is made on every
        // bind.
        holder.dayText.setText(new SimpleDateFormat("MMM dd, yyyy")
                .format(new Date(weatherInfo.timestamp * 1000L)));
        // %s prints the value's string form as it is, with no rounding and no unit added.
        holder.minTempText.setText(String.format("%s", weatherInfo.lowTemperature));
        holder.maxTempText.setText(String.format("%s", weatherInfo.highTemperature));
        // conditionCode is text; a non-numeric code makes parseInt throw NumberFormatException
        // while binding.
        int iconRes = iconMapper.getIcon(Integer.parseInt(weatherInfo.conditionCode));
        holder.iconView.setBackgroundResource(iconRes);
    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    public static class ForecastViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText, minTempText, maxTempText;
        public ImageView iconView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ForecastViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.item_day);
            iconView = itemView.findViewById(R.id.item_image);
            minTempText = itemView.findViewById(R.id.item_min_temp);
            maxTempText = itemView.findViewById(R.id.item_max_temp);
        }
    }
}
