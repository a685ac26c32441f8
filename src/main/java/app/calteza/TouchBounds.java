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

    /** As a finger-slide particle (FingerSlideAnimView): its centre, its move per frame, its frame
     * bitmap's index and the frames it has left to live. */
    public float x;
    public float y;
    public float dx;
    public float dy;
    public int index;
    public int life;

}
