/*
 * Builds a titled slider for the volume of one audio stream and keeps it tied to that stream's
 * system setting. The constructor inflates the shared layout, sets the icon, the title and the
 * saved font, and starts the bar at the stream's current volume within its maximum. It then
 * attaches seekBarListener and registers volumeObserver on the Settings.System entry named by
 * setting. The observing flag records whether volumeObserver is registered, so detaching
 * unregisters it once and attaching again registers it once.
 */
package com.t.switchwidget.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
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
 * A volume slider of the switches page, like RingtoneSeekBar: a title, an icon and a SeekBar over
 * one audio stream's volume steps, kept in step with the system setting of that stream.
 */
public abstract class StreamVolumeSeekBar extends FrameLayout {

    /**
     * Its range runs from 0 to the stream's maximum volume step.
     */
    public SeekBar seekBar;
    public AudioManager audioManager;

    public final SeekBarListener seekBarListener;

    /**
     * Built with new Handler(), so it is tied to the looper of the thread that runs the
     * constructor.
     */
    public final ContentChangeObserver volumeObserver;

    /**
     * The Settings.System URI for the setting name, for example "volume_alarm" for AlarmsSeekBar;
     * it is kept so that re-registering after a detach watches the same entry.
     */
    private final Uri volumeUri;
    /**
     * True exactly while volumeObserver is registered with the content resolver.
     */
    private boolean observing;

    /** listenerKind and observerKind are the kinds SeekBarListener and ContentChangeObserver give this slider. */
    protected StreamVolumeSeekBar(Context context, AttributeSet attrs, int listenerKind, int observerKind,
            int stream, int icon, int title, String setting) {
        super(context, attrs);
        seekBarListener = new SeekBarListener(this, listenerKind);
        volumeObserver = new ContentChangeObserver(this, new Handler(), observerKind);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout; the
        // findViewById calls below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView imageView = findViewById(R.id.icon_lowl);
        imageView.setImageResource(icon);

        TextView textView = findViewById(R.id.title);
        textView.setText(title);
        Typeface typeface = FontLoader.loadSavedTypeface(getContext());
        // With no saved typeface, the title keeps the layout's font.
        if (typeface != null) {
            textView.setTypeface(typeface, FontLoader.loadStyleCode(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        seekBar = findViewById(R.id.seekbar);
        // The maximum is set before the progress, so the current volume falls inside the bar's
        // range and is not clamped to the default maximum.
        seekBar.setMax(audioManager.getStreamMaxVolume(stream));
        seekBar.setProgress(audioManager.getStreamVolume(stream));
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        volumeUri = Settings.System.getUriFor(setting);
        // notifyForDescendants is true, so changes under this URI are also reported to
        // volumeObserver.
        getContext().getContentResolver().registerContentObserver(volumeUri, true, volumeObserver);
        observing = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered the observer, so the first attach skips this and
        // no second registration is made.
        if (!observing) {
            getContext().getContentResolver().registerContentObserver(volumeUri, true, volumeObserver);
            observing = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the registration, so a second detach does not unregister again.
        if (observing) {
            getContext().getContentResolver().unregisterContentObserver(volumeObserver);
            observing = false;
        }
    }
}
