package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.widget.DispatchReceiver;

/**
 * The 4x2 weather clock with the battery: the time, date and weather of LiuDigtalClock and the
 * battery level (with a mark while charging), kept current by the battery broadcast
 * (DispatchReceiver kind 16) while the view is shown.
 */
public class BatteryClockWeather4x2 extends LiuDigtalClock {
    public TextView batteryText;
    DispatchReceiver batteryReceiver;

    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        batteryText = new TextView(context);
        addView(batteryText);
    }

    public void updateBattery(int level, boolean isCharging) {
        batteryText.setText(isCharging ? "\u26A1" + level + "%" : level + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        batteryReceiver = new DispatchReceiver(this, 16);
        ContextCompat.registerReceiver(getContext(), batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }
}
