package app.launcher;

/**
 * The swatch colours an option tile shows (accent 1 to 3 and the neutral colour of a seed's
 * palette, in that order).
 */
public final class ColorPreview {
    public int[] colors;
}
