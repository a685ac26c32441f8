/*
 * A FrameLayout that shows a ringtone volume row with an icon, a title and a seek bar, and keeps
 * the bar within the ring stream's volume range. Both constructors call initView. It reads the
 * maximum and current ring volume from AudioManager and attaches a change listener to the bar. It
 * also registers a receiver for ringer mode changes and a content observer on the volume_ring
 * setting. The callbacksRegistered flag pairs registration with removal: onDetachedFromWindow
 * unregisters both callbacks and clears the flag, and onAttachedToWindow registers them again only
 * while the flag is false.
 */
package com.t.switchwidget.util;

import android.content.Context;
import android.content.IntentFilter;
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

import androidx.core.content.ContextCompat;

import com.android.customization.model.color.ContentChangeObserver;
import com.collection.dalnorio.customview.SeekBarListener;
import com.t.launcher.cool.R;

import app.receivers.DispatchReceiver;

import app.data.FontLoader;

public class RingtoneSeekBar extends FrameLayout {

    public SeekBar seekBar;
    public AudioManager audioManager;

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Java runs field initializers after super() and before the rest of the constructor body, so
     * seekBarListener, volumeReceiver and volumeObserver are already set when this method uses
     * them.
     */
    public final void initView() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        Context context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView imageView = findViewById(R.id.icon_lowl);
        imageView.setImageResource(R.drawable.switcher_volumn_ring_min);

        TextView textView = findViewById(R.id.title);
        textView.setText(R.string.kk_switch_seekbar_ringtone);
        // The saved typeface and its style code are applied only when a typeface was stored;
        // otherwise the title keeps the layout's font.
        Typeface typeface = FontLoader.loadSavedTypeface(getContext());
        if (typeface != null) {
            int styleCode = FontLoader.loadStyleCode(getContext());
            textView.setTypeface(typeface, styleCode);
        }
        textView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        seekBar = findViewById(R.id.seekbar);
        // The bar runs from 0 to the ring stream's maximum, so each position is one volume step; a
        // maximum of 7, for example, gives positions 0 through 7.
        int maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_RING
        );
        seekBar.setMax(maxVolume);
        int currentVolume = audioManager.getStreamVolume(
                AudioManager.STREAM_RING
        );
        seekBar.setProgress(currentVolume);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(
                AudioManager.RINGER_MODE_CHANGED_ACTION
        );

        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while the system's
        // ringer mode broadcast still reaches it.
        ContextCompat.registerReceiver(getContext(), volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Passing true also matches URIs below volume_ring, so the observer fires on ring volume
        // changes made outside this view.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true, volumeObserver);
        // Setting the flag here stops the first onAttachedToWindow from registering the same
        // receiver and observer a second time.
        callbacksRegistered = true;
    }

    private boolean callbacksRegistered;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!callbacksRegistered) {
            IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
            ContextCompat.registerReceiver(getContext(), volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true, volumeObserver);
            callbacksRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checking the flag first avoids calling unregisterReceiver on a receiver that is not
        // registered, which throws IllegalArgumentException.
        if (callbacksRegistered) {
            getContext().unregisterReceiver(volumeReceiver);
            getContext().getContentResolver().unregisterContentObserver(volumeObserver);
            callbacksRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public final SeekBarListener seekBarListener = new SeekBarListener(this, 3);

    public final DispatchReceiver volumeReceiver = new DispatchReceiver(this, 1);

    public final ContentChangeObserver volumeObserver = new ContentChangeObserver(this, new Handler(), 10);

    public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }
}
