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

    /** As a particle of the finger-slide animation: its centre, its move per frame, its image and the frames it has left. */
    public float x;
    public float y;
    public float dx;
    public float dy;
    public int index;
    public int life;

}
