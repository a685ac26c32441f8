/*
 * Translates GestureDetector callbacks into actions on one target object. The target's class
 * depends on mode, and target is cast afresh in every callback, so a mode paired with the wrong
 * class throws on the first callback that casts. Mode 3 has the fullest flow: onDown stops any
 * running fling and presses the child under the finger, onScroll and onFling move the list's nextX
 * and set touchState, and the tap and long-press callbacks map the touched child to an adapter
 * position. Mode 2 reacts only to flings and mode 1 only to double taps. The listener's one piece
 * of its own state, scrollRemainderX, links onDown and onScroll.
 */
package app.dispatch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.Scroller;

import app.swipe.SwipeController;

import com.bumptech.glide.f;
import com.welrovan.Workspace;
import com.t.launcher.setting.pref.SettingsActivity;
import com.example.search.view.RippleView;
import com.t.sidebar.ui.HorizontalListView;

/**
 * One listener serves several gesture targets, and mode decides how target is cast: 1 Workspace, 2
 * SwipeController, 3 HorizontalListView, 0, 4 and 5 a RippleView.
 * Modes not handled by a method fall back to the base class.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Final, so an instance keeps driving the same kind of target for its whole life.
     */
    public final int mode;
    /**
     * Held as Object and never null-checked here, so with a null target any callback that acts on
     * it throws.
     */
    public final Object target;
    /**
     * The fraction of a pixel left after rounding the last mode 3 scroll step; onDown resets it to
     * 0 so a new gesture starts without carry-over from the old one.
     */
    private float scrollRemainderX;

    public GestureListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Only mode 1 acts here, and it still returns the base class result, so the double tap is
        // not reported as consumed.
        switch (this.mode) {
            case 0:
            default:
                return super.onDoubleTap(e);
            case 1:
                Workspace workspace = (Workspace) this.target;
                // Nothing happens unless the workspace has the double-tap gesture enabled; the
                // static useGestureAction flag then chooses between running gesture action 7 with
                // the launcher and calling SettingsActivity.startSettingsWithFragment with a
                // fragment key.
                if (workspace.doubleTapGestureEnabled) {
                    if (Workspace.useGestureAction) {
                        f.runGestureAction(7, workspace.launcher, 0, null, null, null);
                    } else {
                        SettingsActivity.startSettingsWithFragment(workspace.launcher, "gueture");
                    }
                }
                return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (this.mode) {
            case 0:
            default:
                return super.onDown(e);
            case 1:
            case 2:
                return super.onDown(e);
            case 3:
                HorizontalListView horizontalListView = (HorizontalListView) this.target;
                // Record where the gesture started on screen and drop any sub-pixel scroll carried
                // over from the previous gesture.
                horizontalListView.downRawX = e.getRawX();
                this.scrollRemainderX = 0f;
                horizontalListView.getChildIndex((int) e.getX(), (int) e.getY());
                Scroller scroller = horizontalListView.scroller;
                // The flag is read before forceFinished because forceFinished makes the scroller
                // finished. If the order were swapped, the flag would always be false. With this
                // order, a touch that lands during a fling only stops the fling: it presses no
                // child, and the tap and long-press handlers ignore it.
                horizontalListView.blockTouchAction = !scroller.isFinished();
                scroller.forceFinished(true);
                // touchState is set to 1 on down, 2 in onScroll and 3 in onFling.
                horizontalListView.touchState = 1;
                // Release any child still shown pressed from an earlier gesture before choosing a
                // new one.
                horizontalListView.unpressTouchedChild();
                if (!horizontalListView.blockTouchAction) {
                    int index = horizontalListView.getChildIndex((int) e.getX(), (int) e.getY());
                    // A negative index is treated as no child under the finger, and then nothing
                    // is pressed.
                    if (index >= 0) {
                        View childAt = horizontalListView.getChildAt(index);
                        // The child is kept in touchedView so that unpressTouchedChild can release
                        // it on the next scroll, fling, tap or long press.
                        horizontalListView.touchedView = childAt;
                        if (childAt != null) {
                            childAt.setPressed(true);
                            horizontalListView.refreshDrawableState();
                        }
                    }
                }
                return true;
            case 4:
            case 5:
                return super.onDown(e);
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
            case 2:
                // Mode 2 reports a swipe only when swiping is enabled and velocityX passes
                // flingThreshold in the configured direction. Direction 1 needs velocityX above
                // the threshold, direction 2 needs it below the negative threshold, and any other
                // direction never fires. Example: threshold 1000 with direction 2 fires for -1500
                // but not for -800.
                SwipeController swipeController = (SwipeController) this.target;
                if (swipeController.swipeEnabled) {
                    int direction = swipeController.swipeDirection;
                    if (direction == 1 ? velocityX > swipeController.flingThreshold : direction == 2 && velocityX < -swipeController.flingThreshold) {
                        swipeController.swipeListener.onSwiped(true);
                    }
                }
                // Returns false even after onSwiped has fired, so the fling is never reported as
                // consumed.
                return false;
            case 3:
                HorizontalListView horizontalListView = (HorizontalListView) this.target;
                Math.abs(horizontalListView.downRawX - e2.getRawX());
                horizontalListView.unpressTouchedChild();
                // The velocity is negated because scroll offsets grow as content moves left: a
                // leftward fling (negative velocityX) pushes nextX toward maxX. The fling is
                // clamped to 0..maxX and has no vertical travel.
                horizontalListView.scroller.fling(horizontalListView.nextX, 0, (int) (-velocityX), 0, 0, horizontalListView.maxX, 0, 0);
                horizontalListView.touchState = 3;
                horizontalListView.requestLayout();
                return true;
            case 4:
            case 5:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
        Object target = this.target;
        // Each RippleView mode calls the base method first, then starts the ripple at the press
        // point and calls performClickEvent(TRUE). Mode 4 does this only when no ripple is already
        // active, while modes 0 and 5 do it every time.
        switch (this.mode) {
            case 0:
                super.onLongPress(e);
                // Modes 0, 4 and 5 expect a RippleView target; another class throws
                // ClassCastException.
                RippleView rippleView = (RippleView) target;
                rippleView.startRipple(e);
                rippleView.performClickEvent(Boolean.TRUE);
                break;
            case 1:
            case 2:
            default:
                super.onLongPress(e);
                break;
            case 3:
                HorizontalListView horizontalListView = (HorizontalListView) target;
                AdapterView.OnItemLongClickListener onItemLongClickListener = horizontalListView.getOnItemLongClickListener();
                // Without a long-click listener a long press on the list does nothing, and the
                // pressed child is not released here either.
                if (onItemLongClickListener != null) {
                    int defaultMode = HorizontalListView.DEFAULT_MODE;
                    horizontalListView.unpressTouchedChild();
                    int index = horizontalListView.getChildIndex((int) e.getX(), (int) e.getY());
                    // A press that only stopped a fling, or that hit no child, is ignored.
                    // Otherwise the child index is offset by firstVisiblePosition to get the
                    // adapter position; e.g. visible index 2 with firstVisiblePosition 10 gives
                    // position 12.
                    if (index >= 0 && !horizontalListView.blockTouchAction) {
                        View childAt = horizontalListView.getChildAt(index);
                        int position = index + horizontalListView.firstVisiblePosition;
                        // Haptic feedback plays only when the listener returns true, and 0 is
                        // HapticFeedbackConstants.LONG_PRESS.
                        if (onItemLongClickListener.onItemLongClick((HorizontalListView) target, childAt, position, horizontalListView.adapter.getItemId(position))) {
                            horizontalListView.performHapticFeedback(0);
                        }
                    }
                }
                break;
            case 4:
                super.onLongPress(e);
                com.example.search.view.RippleView rippleView2 = (com.example.search.view.RippleView) target;
                if (rippleView2.activeRipple == null) {
                    rippleView2.startRipple(e);
                    rippleView2.performClickEvent(Boolean.TRUE);
                }
                break;
            case 5:
                super.onLongPress(e);
                com.example.search.view.RippleView rippleView3 = (com.example.search.view.RippleView) target;
                rippleView3.startRipple(e);
                rippleView3.performClickEvent(Boolean.TRUE);
                break;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only mode 3 handles scrolls; every other mode takes the base result.
        switch (this.mode) {
            case 3:
                HorizontalListView horizontalListView = (HorizontalListView) this.target;
                Math.abs(horizontalListView.downRawX - e2.getRawX());
                horizontalListView.disallowParentIntercept(Boolean.TRUE);
                horizontalListView.touchState = 2;
                horizontalListView.unpressTouchedChild();
                // nextX and the edge check both use the rounded distance, and the fraction left
                // over is carried into the next scroll event.
                float totalX = distanceX + this.scrollRemainderX;
                // Example: steps of 0.6 and then 0.6 give delta 1 with carry -0.4, then delta 0
                // with carry 0.2, so no fraction is lost across events.
                int delta = Math.round(totalX);
                this.scrollRemainderX = totalX - delta;
                // GestureDetector passes distanceX as previous x minus current x, so dragging left
                // gives a positive delta and increases nextX.
                horizontalListView.nextX += delta;
                EdgeEffect edgeEffect = horizontalListView.leftEdgeEffect;
                // Edge glows are pulled only when both effects exist and no fling is running. The
                // bounds check adds delta to currentX rather than to nextX, so a pull starts as
                // soon as this step would pass 0 or maxX.
                if (edgeEffect != null && horizontalListView.rightEdgeEffect != null) {
                    int targetX = delta + horizontalListView.currentX;
                    Scroller scroller = horizontalListView.scroller;
                    if (scroller == null || scroller.isFinished()) {
                        if (targetX < 0) {
                            // The pull is the step as a fraction of the render width; e.g. 24 px
                            // on a 480 px list pulls 0.05. Releasing the opposite edge leaves only
                            // one glow growing.
                            edgeEffect.onPull((float) Math.abs(delta) / horizontalListView.getRenderWidth());
                            EdgeEffect otherEdge = horizontalListView.rightEdgeEffect;
                            if (!otherEdge.isFinished()) {
                                otherEdge.onRelease();
                            }
                        } else if (targetX > horizontalListView.maxX) {
                            horizontalListView.rightEdgeEffect.onPull((float) Math.abs(delta) / horizontalListView.getRenderWidth());
                            EdgeEffect otherEdge = horizontalListView.leftEdgeEffect;
                            if (!otherEdge.isFinished()) {
                                otherEdge.onRelease();
                            }
                        }
                    }
                }
                horizontalListView.requestLayout();
                return true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Object target = this.target;
        // handled starts true, so mode 0 and a tap delivered to the item listener both return
        // true; only the fallback path in mode 3 sets it false.
        boolean handled = true;
        switch (this.mode) {
            case 0:
                break;
            case 3:
                int defaultMode = HorizontalListView.DEFAULT_MODE;
                HorizontalListView horizontalListView = (HorizontalListView) target;
                horizontalListView.unpressTouchedChild();
                AdapterView.OnItemClickListener onItemClickListener = horizontalListView.getOnItemClickListener();
                int index = horizontalListView.getChildIndex((int) e.getX(), (int) e.getY());
                // As with the long press, a tap that only stopped a fling or hit no child never
                // reaches the item listener.
                if (index >= 0 && !horizontalListView.blockTouchAction) {
                    View childAt = horizontalListView.getChildAt(index);
                    int position = horizontalListView.firstVisiblePosition + index;
                    // With no item listener set, the tap falls through to the view's click
                    // listener even when a child was hit.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(horizontalListView, childAt, position, horizontalListView.adapter.getItemId(position));
                        break;
                    }
                }
                // No item was clicked: fall back to the view's own click listener
                View.OnClickListener clickListener = horizontalListView.clickListener;
                if (clickListener != null && !horizontalListView.blockTouchAction) {
                    clickListener.onClick(horizontalListView);
                }
                // The fallback path reports the tap as unhandled whether or not the click listener
                // ran.
                handled = false;
                break;
            case 4:
            case 5:
                // Modes 4 and 5 claim the confirmed tap without acting on it.
                return true;
            default:
                return super.onSingleTapConfirmed(e);
        }
        return handled;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        // Modes 0, 4 and 5 report the tap-up as consumed; for these RippleView modes the only real
        // action in this listener is on long press.
        switch (this.mode) {
            case 0:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return super.onSingleTapUp(e);
        }
    }
}
