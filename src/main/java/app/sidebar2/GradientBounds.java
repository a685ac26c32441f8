/*
 * Mutable start and end offsets that a shimmer sweep travels between.
 */
package app.sidebar2;

public final class GradientBounds {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
}
