/*
 * Holds the views of one RecyclerView row: the root view plus a day label, a text label and an
 * image. Each is looked up once by id when the holder is built, and none is replaced later.
 */
package app.calendar.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * 天气预览ViewHolder
 */
public final class DayWeatherViewHolder extends RecyclerView.ViewHolder {

	public final View rootView;
	public final TextView dayText;
	public final TextView contentText;
	public final ImageView weatherIcon;

	public DayWeatherViewHolder(final View view) {
		super(view);
		this.rootView = view;
		this.dayText = (TextView) view.findViewById(R.id.day_tv);
		this.contentText = (TextView) view.findViewById(R.id.text_view);
		this.weatherIcon = (ImageView) view.findViewById(R.id.weather_iv);
	}

}
