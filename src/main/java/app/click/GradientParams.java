/*
 * Holds the settings for one gradient: an int value array, optional stop positions, a mode, and a
 * start offset, centre point and scale with fixed defaults.
 */
package app.click;

public final class GradientParams {
    public final int[] values;
    public final float[] stops;

    public int mode;
    public int startOffset = 0;
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float scale = 1f;

    /**
     * Leaves stops null, so any reader of this object must handle a gradient with no explicit stop
     * positions.
     */
    public GradientParams(int mode, int[] values) {
        this.mode = mode;
        this.values = values;
        this.stops = null;
    }

    /**
     * Supplying stops always sets mode to 1, though mode stays mutable afterwards.
     */
    public GradientParams(int[] values, float[] stops) {
        this.mode = 1;
        this.values = values;
        this.stops = stops;
    }
}
