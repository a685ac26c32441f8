package app.iconshape;

/** The shape an icon was found to have, and how much of its box it fills. */
public final class IconShapeInfo {
    public AdaptiveIconShape shape;
    public float scale;

    public IconShapeInfo(AdaptiveIconShape shape, float scale) {
        this.shape = shape;
        this.scale = scale;
    }
}
