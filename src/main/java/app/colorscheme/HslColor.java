package app.colorscheme;

import com.google.android.material.color.utilities.Hct;

/**
 * A colour in the hue, chroma and tone space of Material colour (read with the Material library's
 * Hct). Tone 0 is black, 100 white; chroma is how colourful it is.
 */
public final class HslColor {
    public final float hue;
    public final float chroma;
    public final float tone;

    public HslColor(float hue, float chroma, float tone) {
        this.hue = hue;
        this.chroma = chroma;
        this.tone = tone;
    }

    public static HslColor fromColor(int color) {
        Hct hct = Hct.fromInt(color);
        return new HslColor((float) hct.getHue(), (float) hct.getChroma(), (float) hct.getTone());
    }
}
