/*
 * Forwards touches that land in an enlarged touch area to a delegate view and translates their
 * coordinates into the view's own space. ACTION_DOWN uses touchBounds to decide whether the whole
 * gesture is delegated, and visibleBounds to decide whether it is pinned to the view's center.
 * Later MOVE, UP and CANCEL events follow that decision. Callers fill both rectangles in the same
 * coordinates as the incoming events.
 */
package app.launcher.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public static final Rect sEmptyRect = new Rect();
    public boolean centerMode;
    public boolean delegating;
    public final View delegateView;
    public final RectF visibleBounds;
    public final RectF touchBounds;

    public ExpandedTouchDelegate(View delegateView) {
        super(sEmptyRect, delegateView);
        this.delegateView = delegateView;
        this.visibleBounds = new RectF();
        this.touchBounds = new RectF();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean process = false;
        boolean touched;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.delegating = this.touchBounds.contains(ev.getX(), ev.getY());
                touched = this.delegating;
                if (touched) {
                    // Touches outside the visible bounds are sent to the view's center.
                    this.centerMode = !this.visibleBounds.contains(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are still forwarded when the gesture was delegated, then the flag
                // is cleared so the next gesture starts fresh.
                touched = this.delegating;
                this.delegating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touched = this.delegating;
                break;
            default:
                touched = false;
                break;
        }
        if (touched) {
            float x = ev.getX();
            float y = ev.getY();
            if (this.centerMode) {
                // For example, visibleBounds (100,50)-(140,90) sends every event to (20,20), the
                // view's own center, wherever the finger is.
                ev.setLocation(this.visibleBounds.centerX() - this.visibleBounds.left,
                        this.visibleBounds.centerY() - this.visibleBounds.top);
            } else {
                ev.offsetLocation(-this.visibleBounds.left, -this.visibleBounds.top);
            }
            process = this.delegateView.dispatchTouchEvent(ev);
            // Restores the original coordinates because the same event object continues through
            // the caller's dispatch.
            ev.setLocation(x, y);
        }

        return process;
    }
}
