package app.effect;

import android.graphics.RectF;

/**
 * One ball of the Newton's cradle: it hangs from (pivotX, pivotY) and swings by angle degrees, x
 * and y being its centre and bounds the square it is drawn in. forward tells which way it swings,
 * angleStep how far per frame while it idles.
 */
public final class Ball {
    public float x;
    public float y;
    public float pivotX;
    public float pivotY;
    public float angle;
    public float angleStep;
    public boolean forward;
    public RectF bounds;
}
