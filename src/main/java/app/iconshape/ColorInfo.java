package app.iconshape;

/**
 * What an icon's pixels say about it: how much of its box the drawing fills (scale), its main
 * colour, the colour of its background, the shape it already has and whether it is an outline.
 * Also read as iconScale, fgColor, bgColor and tint.
 */
public final class ColorInfo {
    public float scale;
    public int color;
    public int backgroundColor;
    public AdaptiveIconShape shape;
    public boolean outline;
    public int effect;
    public float shadowScale = 1f;

    public ColorInfo(float scale, int color, int backgroundColor, AdaptiveIconShape shape, boolean outline) {
        this.scale = scale;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.shape = shape;
        this.outline = outline;
    }

    public ColorInfo(int backgroundColor, int color, float scale, AdaptiveIconShape shape, boolean outline) {
        this(scale, color, backgroundColor, shape, outline);
    }

    public float getIconScale() {
        return scale;
    }

    public int getFgColor() {
        return color;
    }

    public int getBgColor() {
        return backgroundColor;
    }

    public boolean getTint() {
        return outline;
    }
}
