package app.colorscheme;

import com.google.android.material.color.utilities.Hct;

/**
 * Turns hue, chroma and tone back into an opaque ARGB colour (the Material library's Hct solver);
 * a chroma out of reach at that tone is lowered to the nearest one that exists.
 */
public final class ColorUtils2 {
    /** Per-thread scratch of the last hue, chroma and tone solved. */
    public static final ThreadLocal<float[]> localCache = new ThreadLocal<float[]>() {
        @Override
        protected float[] initialValue() {
            return new float[3];
        }
    };

    private ColorUtils2() {
    }

    public static int toArgb(float hue, float chroma, float tone) {
        float[] last = localCache.get();
        last[0] = hue;
        last[1] = chroma;
        last[2] = tone;
        return Hct.from(hue, chroma, tone).toInt();
    }

    public static int toColor(float hue, float chroma, float tone) {
        return toArgb(hue, chroma, tone);
    }
}
