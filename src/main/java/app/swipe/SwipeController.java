package app.swipe;

/**
 * A swipe to dismiss or switch: while swipeEnabled, a fling in swipeDirection (1 to the right, 2
 * to the left) faster than flingThreshold (pixels a second) tells swipeListener.
 */
public final class SwipeController {
    /** Told that the swipe happened (fling: it was a fling). */
    public interface OnSwipeListener {
        void onSwiped(boolean fling);
    }

    public boolean swipeEnabled = true;
    public int swipeDirection;
    public float flingThreshold;
    public OnSwipeListener swipeListener;

    public SwipeController(int swipeDirection, float flingThreshold, OnSwipeListener swipeListener) {
        this.swipeDirection = swipeDirection;
        this.flingThreshold = flingThreshold;
        this.swipeListener = swipeListener;
    }
}
