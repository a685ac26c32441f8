package palette;

import android.graphics.Color;

import java.util.ArrayList;

import scheme.ColorScheme;

/**
 * Tonal palettes built from one seed colour: three accent rows and two neutral rows, each one
 * colour per tone of KeyColorView.TONES (0 to 99, lightness in percent). The style sets how much
 * of the seed's saturation each row keeps.
 */
public final class ColorPalette {
    /** Preset seed colours offered by the colour theme screen. */
    public static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF607D8B, 0xFF000000, 0xFFFFFFFF};
    static final int[] TONES = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99};

    public final int seed;
    public final boolean fromWallpaper;
    public final ColorScheme style;
    public final ArrayList<Integer> accent1;
    public final ArrayList<Integer> accent2;
    public final ArrayList<Integer> accent3;
    public final ArrayList<Integer> neutral1;
    public final ArrayList<Integer> neutral2;
    /**
     * The colours a custom palette names itself (ColorCustomOption.ColorCustomInfo entries, read
     * from the saved theme); empty for a palette made from its seed, whose icons then take the
     * accent and neutral rows.
     */
    public final ArrayList fgColors = new ArrayList();
    public final ArrayList bgColors = new ArrayList();

    public ColorPalette(int seed, boolean fromWallpaper, ColorScheme style) {
        this.seed = seed;
        this.fromWallpaper = fromWallpaper;
        this.style = style;
        float[] hsv = new float[3];
        Color.colorToHSV(seed, hsv);
        float hue = hsv[0];
        float sat = hsv[1];
        float accent = style == ColorScheme.NEUTRAL ? 0.12f : style == ColorScheme.VIBRANT ? 1f : style == ColorScheme.SPRITZ ? 0.35f : 0.8f;
        // Expressive turns the hue of its rows; the others keep the seed's hue.
        float turn = style == ColorScheme.EXPRESSIVE ? 60f : 0f;
        accent1 = row(hue + turn, sat * accent);
        accent2 = row(hue + turn, sat * accent * 0.4f);
        accent3 = row(hue + 60f + turn, sat * accent * 0.6f);
        neutral1 = row(hue, Math.min(sat, 0.08f));
        neutral2 = row(hue, Math.min(sat, 0.16f));
    }

    /** The rows are made by the constructor; nothing is left to build. */
    public void build() {
    }

    static ArrayList<Integer> row(float hue, float saturation) {
        ArrayList<Integer> colors = new ArrayList<>();
        float h = ((hue % 360f) + 360f) % 360f;
        for (int tone : TONES) {
            colors.add(hslToColor(h, Math.min(1f, saturation), tone / 100f));
        }
        return colors;
    }

    static int hslToColor(float h, float s, float l) {
        float c = (1f - Math.abs(2f * l - 1f)) * s;
        float x = c * (1f - Math.abs((h / 60f) % 2f - 1f));
        float m = l - c / 2f;
        float r, g, b;
        int sector = (int) (h / 60f);
        switch (sector) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
    }
}
