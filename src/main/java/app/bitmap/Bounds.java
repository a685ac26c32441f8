/*
 * Mutable float rectangle with a visibility flag; every field is public and set directly.
 */
package app.bitmap;

public final class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public boolean visible;
}
