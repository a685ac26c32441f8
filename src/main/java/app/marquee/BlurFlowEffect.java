package app.marquee;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.animation.Interpolator;

import app.click.BaseSettings;

/**
 * The breath light (EffectFactory type 3): a blurred glow that runs along the screen's edge and
 * breathes in and out once every durationMs, blending each colour pair (start, end) of colorPairs
 * in stepCount steps, one pair per cycle. breathWidth is the glow's width in pixels, breathLength
 * the share of the edge it covers (0.1 to 1), intensity its strongest opacity.
 */
public final class BlurFlowEffect extends com.bumptech.glide.e_2 {
    public Context context;
    public int durationMs;
    public int stepCount;
    public float intensity;
    public Paint paint;
    public Path path;
    public int[][] colorPairs;
    public Interpolator interpolator;
    public int breathWidth = 32;
    public float breathLength = 0.8F;

    int width;
    int height;
    long startTime = SystemClock.uptimeMillis();
    final PathMeasure measure = new PathMeasure();
    final Path segment = new Path();

    /** Takes the light's colours from its settings entry, and the saved width and length. */
    public void loadFrames(BaseSettings settings) {
        if (settings instanceof BreathLightEffect) {
            setColors(((BreathLightEffect) settings).colors);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        breathWidth = prefs.getInt("pref_breath_light_width", 32);
        breathLength = Math.max(0.1F, Math.min(1.0F, prefs.getFloat("pref_breath_light_length", 0.8F)));
    }

    /** Each colour fades into the next, the last into the first; fewer than two are ignored. */
    public void setColors(int[] colors) {
        if (colors == null || colors.length < 2) {
            return;
        }
        int[][] pairs = new int[colors.length][];
        for (int i = 0; i < colors.length; i++) {
            pairs[i] = new int[]{colors[i], colors[(i + 1) % colors.length]};
        }
        colorPairs = pairs;
    }

    @Override
    public void onSurfaceCreated() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        buildPath();
    }

    @Override
    public void release() {
        if (path != null) {
            path.reset();
        }
        segment.reset();
    }

    void buildPath() {
        if (path == null) {
            path = new Path();
        }
        path.reset();
        float inset = breathWidth / 2F;
        path.addRoundRect(new RectF(inset, inset, width - inset, height - inset), 60F, 60F, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (path == null || paint == null || colorPairs == null || colorPairs.length == 0 || width == 0
                || durationMs <= 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int cycle = (int) (elapsed / durationMs);
        float t = (elapsed % durationMs) / (float) durationMs;
        float stepped = stepCount > 0 ? (float) Math.floor(t * stepCount) / stepCount : t;
        int[] pair = colorPairs[cycle % colorPairs.length];
        float strength = interpolator != null ? interpolator.getInterpolation(t) : 1F;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(breathWidth);
        paint.setColor(blend(pair[0], pair[1], stepped));
        paint.setAlpha((int) (255 * Math.max(0F, Math.min(1F, strength * intensity))));

        measure.setPath(path, true);
        float length = measure.getLength();
        float start = t * length;
        float end = start + length * breathLength;
        segment.reset();
        measure.getSegment(start, Math.min(end, length), segment, true);
        if (end > length) {
            measure.getSegment(0, end - length, segment, true);
        }
        canvas.drawPath(segment, paint);
    }

    static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
