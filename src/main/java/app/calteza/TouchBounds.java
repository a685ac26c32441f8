package app.calteza;

/**
 * Plain holder of a touch area's edges and size, with no logic.
 */
public final class TouchBounds {

    public float left;
    public float right;
    public float top;
    public float bottom;
    public int width;
    public int height;

}
