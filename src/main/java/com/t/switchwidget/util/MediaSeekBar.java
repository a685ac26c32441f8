package com.t.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.t.launcher.cool.R;

/** Media volume slider of the switches page: the MUSIC stream. */
public class MediaSeekBar extends StreamVolumeSeekBar {

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 2, 9, AudioManager.STREAM_MUSIC, R.drawable.switcher_volumn_media_min, R.string.kk_switch_seekbar_media, "volume_music");
    }
}
