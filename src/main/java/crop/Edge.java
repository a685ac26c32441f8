package crop;

import android.graphics.Rect;

/**
 * The four edges of a crop rect, each keeping its position (x for LEFT/RIGHT, y for TOP/BOTTOM).
 * The rect never gets narrower or shorter than MIN_SIZE.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    public static final float MIN_SIZE = 40f;

    public float position;

    /** Moves the edge by distance. */
    public void setValue(float distance) {
        position += distance;
    }

    private float bound(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    /** Puts the edge on the rect's matching side and returns how far it moved. */
    public float valueFor(Rect rect) {
        float old = position;
        position = bound(rect);
        return position - old;
    }

    /** True when the edge lies within margin of the rect's matching side, or beyond it. */
    public boolean isOutside(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                return position - rect.left < margin;
            case TOP:
                return position - rect.top < margin;
            case RIGHT:
                return rect.right - position < margin;
            default:
                return rect.bottom - position < margin;
        }
    }

    /**
     * Sets this edge from the other three so that width over height is aspect.
     */
    public void adjust(float aspect) {
        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;
        switch (this) {
            case LEFT:
                position = right - (bottom - top) * aspect;
                break;
            case TOP:
                position = bottom - (right - left) / aspect;
                break;
            case RIGHT:
                position = left + (bottom - top) * aspect;
                break;
            default:
                position = top + (right - left) / aspect;
                break;
        }
    }

    /**
     * True when, with edge put on the rect's side, refitting this edge to aspect would push it
     * out of the rect (so the rect cannot be kept inside by moving edge alone).
     */
    public boolean canMove(Edge edge, Rect rect, float aspect) {
        float savedEdge = edge.position;
        float savedThis = position;
        edge.position = edge.bound(rect);
        adjust(aspect);
        boolean outside = isOutside(rect, 0f);
        position = savedThis;
        edge.position = savedEdge;
        return outside;
    }

    /**
     * Moves the edge to the touch point (x for LEFT/RIGHT, y for TOP/BOTTOM), keeping the rect at
     * least MIN_SIZE and snapping to the rect's side when within bleed of it. The aspect is not
     * used here: the handles refit the other edges with adjust.
     */
    public void resize(Rect rect, float x, float y, float bleed, float aspect) {
        switch (this) {
            case LEFT:
                position = Math.min(x, RIGHT.position - MIN_SIZE);
                break;
            case TOP:
                position = Math.min(y, BOTTOM.position - MIN_SIZE);
                break;
            case RIGHT:
                position = Math.max(x, LEFT.position + MIN_SIZE);
                break;
            default:
                position = Math.max(y, TOP.position + MIN_SIZE);
                break;
        }
        if (isOutside(rect, bleed)) {
            position = bound(rect);
        }
    }
}
