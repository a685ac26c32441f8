package com.lib.liveeffect.rgbLight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.ui.ImageClickListener;
import app.marquee.MarqueeDrawable;
import app.util.AppUtils;
import com.android.customization.model.color.CheckedChangeListener;
import com.t.launcher.cool.R;

/**
 * The RGB light (the moving coloured border of the screen): a preview of the light, its colours
 * (a tap on one opens the colour picker, ImageClickListener type 2; the first colour is also the
 * last, closing the ring) and the notch switch with its settings (CheckedChangeListener kind 6).
 * The colours are kept in "pref_marquee_colors" and the notch in "pref_marquee_notch_enable".
 */
public class RGBLightSettingActivity extends AppCompatActivity {
    public int[] colors;
    public boolean enabled;
    public LightPreview host;
    public View contentView;
    public final Binding binding = new Binding();

    /** The preview of the light: the marquee drawn at the view's size. */
    public static class LightPreview extends View {
        private final MarqueeDrawable drawable;

        public LightPreview(Context context) {
            super(context);
            drawable = new MarqueeDrawable(context);
        }

        public MarqueeDrawable getDrawable() {
            return drawable;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            drawable.onSurfaceChanged(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawable.draw(canvas);
            postInvalidateOnAnimation();
        }
    }

    /** The screen's views as the colour picker reaches them. */
    public final class Binding {
        public MarqueeDrawable lightView() {
            return host.getDrawable();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rgb_light_setting);
        colors = AppUtils.getMarqueeColors(this);
        enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_marquee_notch_enable", false);
        host = new LightPreview(this);
        ((LinearLayout) findViewById(R.id.rgb_light_preview)).addView(host, new LinearLayout.LayoutParams(-1, -1));
        host.getDrawable().setColors(colors);
        host.getDrawable().notchEnabled = enabled;
        contentView = findViewById(R.id.rgb_light_notch_settings);
        contentView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        CompoundButton notch = findViewById(R.id.rgb_light_notch);
        notch.setChecked(enabled);
        notch.setOnCheckedChangeListener(new CheckedChangeListener(this, 6));
        LinearLayout swatches = findViewById(R.id.rgb_light_colors);
        // The last colour repeats the first, so it has no swatch of its own.
        for (int i = 0; i < colors.length - 1; i++) {
            ImageView swatch = new ImageView(this);
            swatch.setImageDrawable(new ColorDrawable(colors[i]));
            swatch.setOnClickListener(new ImageClickListener(this, i, swatch, 2));
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, -1, 1f));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StringBuilder saved = new StringBuilder();
        for (int color : colors) {
            saved.append(color).append(';');
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("pref_marquee_colors", saved.toString())
                .putBoolean("pref_marquee_notch_enable", enabled)
                .apply();
    }
}
