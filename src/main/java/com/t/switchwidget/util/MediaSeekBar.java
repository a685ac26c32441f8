package com.t.switchwidget.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.customization.model.color.ContentChangeObserver;
import com.collection.dalnorio.customview.SeekBarListener;
import com.t.launcher.cool.R;

import app.data.FontLoader;

/**
 * Media volume slider of the switches page, like RingtoneSeekBar: a title, an icon and a SeekBar
 * over the MUSIC stream's volume steps, kept in step with the system setting.
 */
public class MediaSeekBar extends FrameLayout {

    public SeekBar seekBar;
    public AudioManager audioManager;

    public final SeekBarListener seekBarListener = new SeekBarListener(this, 2);

    public final ContentChangeObserver volumeObserver = new ContentChangeObserver(this, new Handler(), 9);

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView imageView = findViewById(R.id.icon_lowl);
        imageView.setImageResource(R.drawable.switcher_volumn_media_min);

        TextView textView = findViewById(R.id.title);
        textView.setText(R.string.kk_switch_seekbar_media);
        Typeface typeface = FontLoader.loadSavedTypeface(getContext());
        if (typeface != null) {
            textView.setTypeface(typeface, FontLoader.loadStyleCode(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        seekBar = findViewById(R.id.seekbar);
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, volumeObserver);
    }
}
