/*
 * Forwards touches that land in a rectangle around a view to that view, deciding once per gesture
 * at ACTION_DOWN. Callers fill bounds and slopBounds in the coordinates of the events this
 * delegate receives, and delegateTargeted carries the decision from the down event to the later
 * events of the same gesture.
 */
package touch;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Hands the touches of a bigger area (bounds) to a view: a gesture that starts in bounds goes to
 * the view, in its own coordinates, as long as it stays within slopBounds.
 */
public final class TouchSlopDelegate extends TouchDelegate {
    private static final Rect EMPTY = new Rect();

    public final View delegateView;
    public final RectF bounds = new RectF();
    public final RectF slopBounds = new RectF();
    public boolean delegateTargeted;

    public TouchSlopDelegate(View delegateView) {
        // The base class gets an empty rectangle; bounds does its job here because onTouchEvent is
        // overridden.
        super(EMPTY, delegateView);
        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean sendToDelegate = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                delegateTargeted = bounds.contains(event.getX(), event.getY());
                sendToDelegate = delegateTargeted;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside slopBounds are withheld, but the gesture stays targeted, so
                // delivery resumes when the finger returns.
                sendToDelegate = delegateTargeted && slopBounds.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel reach the view wherever they land if the down was targeted, and
                // the flag then resets.
                sendToDelegate = delegateTargeted;
                delegateTargeted = false;
                break;
            default:
                break;
        }
        if (!sendToDelegate) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Shifts the event into the view's coordinates: a view at left 40 receives x 100 as 60,
        // and a left of 0 or less shifts nothing.
        event.offsetLocation(delegateView.getLeft() > 0 ? -delegateView.getLeft() : 0, delegateView.getTop() > 0 ? -delegateView.getTop() : 0);
        boolean handled = delegateView.dispatchTouchEvent(event);
        // Puts the event back where it was, since the caller keeps using the same event object.
        event.setLocation(x, y);
        return handled;
    }
}
