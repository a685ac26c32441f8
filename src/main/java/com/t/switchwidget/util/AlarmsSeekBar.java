package com.t.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.t.launcher.cool.R;

/** Alarm volume slider of the switches page: the ALARM stream. */
public class AlarmsSeekBar extends StreamVolumeSeekBar {

    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 1, 8, AudioManager.STREAM_ALARM, R.drawable.switcher_volumn_alarm_min, R.string.kk_switch_seekbar_alarms, "volume_alarm");
    }
}
