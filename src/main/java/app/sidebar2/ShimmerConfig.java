package app.sidebar2;

/**
 * The shimmer's mask: its direction (angle 1 to 4 is 0, 90, 180 and 270 degrees), its shape (1
 * linear, 2 radial), its size relative to the view or fixed in pixels, and how its band fades.
 */
public final class ShimmerConfig {
    public int angle;
    public int shape;
    public float dropoff;
    public int fixedWidth;
    public int fixedHeight;
    public float intensity;
    public float relativeWidth;
    public float relativeHeight;
    public float tilt;

    /**
     * Stops of the gradient: four for the linear band (transparent, opaque, opaque, transparent),
     * three for the radial one (opaque, opaque, transparent). The opaque part is intensity wide
     * and fades over dropoff on each side.
     */
    public float[] gradientPositions() {
        if (shape == 2) {
            return new float[]{0.0f, Math.min(intensity, 1.0f), Math.min(intensity + dropoff, 1.0f)};
        }
        return new float[]{Math.max(((1.0f - intensity) - dropoff) / 2.0f, 0.0f), Math.max((1.0f - intensity) / 2.0f, 0.0f),
                Math.min((intensity + 1.0f) / 2.0f, 1.0f), Math.min(((intensity + 1.0f) + dropoff) / 2.0f, 1.0f)};
    }
}
