/*
 * Lays every adapter item out in one row and shows the slice from currentX to currentX plus the
 * inner width; scrolling moves nextX and asks for a layout. Each onLayout takes a running fling's
 * position from the scroller, clamps it to 0..maxX, rebuilds all children and recomputes maxX from
 * the total width. A fling that hits an end is stopped and its leftover speed feeds that edge's
 * glow. setAdapter clears touch and scroll state before the first layout, and dispatchDraw paints
 * the glows over the children.
 */
package com.t.sidebar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.dispatch.GestureListener;
import com.app.draggablegridviewpager.ViewGroupDataSetObserver;
import com.welrovan.DelayedReceiverTask;
import com.welrovan.TouchDelegateListener;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways: drags and flings go
 * through GestureListener mode 3 (taps and long presses reach the item listeners), the edges glow
 * when pulled past, and a change of the adapter's data (ViewGroupDataSetObserver kind 2) lays it
 * out again.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /** The touch mode a gesture starts in. */
    public static final int DEFAULT_MODE = 0;

    public ListAdapter adapter;
    public final Scroller scroller;
    public final GestureDetector gestureDetector;
    public final EdgeEffect leftEdgeEffect;
    public final EdgeEffect rightEdgeEffect;
    public final ViewGroupDataSetObserver dataObserver = new ViewGroupDataSetObserver(this, 2);
    /** The content offset shown, the one to show next, and the largest one. */
    public int currentX;
    public int nextX;
    /**
     * Starts unbounded so that no nextX is clamped on the right before the first layout has
     * measured the items and set the real limit.
     */
    public int maxX = Integer.MAX_VALUE;
    public int firstVisiblePosition;
    /** 0 idle, 1 after a down, 2 scrolling, 3 flinging. */
    public int touchState = DEFAULT_MODE;
    public float downRawX;
    /** Set by a down that stopped a fling: that gesture reaches no item. */
    public boolean blockTouchAction;
    public View touchedView;
    public View.OnClickListener clickListener;
    public boolean dataChanged;
    private final Rect childRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener(this, 3));
        leftEdgeEffect = new EdgeEffect(context);
        rightEdgeEffect = new EdgeEffect(context);
        setWillNotDraw(false);
        super.setOnTouchListener(new TouchDelegateListener(this, 2));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The order is: release the pressed item and touch mode, stop any fling and go back to
        // offset 0, drop the old adapter's children, then lay out the new ones.
        refreshState();
        resetScrollState();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * No selection is kept, so there is never a selected view and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Stores the listener instead of handing it to View, so the framework's own click handling of
     * the list never calls it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** Ends any touch in progress: the touched item is no longer pressed. */
    public void refreshState() {
        unpressTouchedChild();
        touchState = DEFAULT_MODE;
    }

    /** Back to the start of the list, with no fling running. */
    public void resetScrollState() {
        scroller.forceFinished(true);
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        firstVisiblePosition = 0;
    }

    public void unpressTouchedChild() {
        if (touchedView != null) {
            touchedView.setPressed(false);
            refreshDrawableState();
            touchedView = null;
        }
    }

    public void disallowParentIntercept(Boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** The index among the visible children of the one under x, y; -1 for none. */
    public int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            // Hit rects are in this view's coordinates, so x and y must be too, as
            // MotionEvent.getX and getY give them.
            getChildAt(i).getHitRect(childRect);
            if (childRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    public int getRenderWidth() {
        // Keeps the width at least 1 even when padding exceeds the view: a 100 wide view with 60
        // padding on each side gives 1, not -20.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Advances a running fling and reports whether it still runs; nextX then follows it.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping example: a fling reaching nextX -30 shows offset 0, gives its current velocity
        // to the left glow and is stopped.
        if (nextX < 0) {
            nextX = 0;
            if (!scroller.isFinished()) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }
            scroller.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            if (!scroller.isFinished()) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }
            scroller.forceFinished(true);
        }
        currentX = nextX;
        dataChanged = false;
        // Every pass drops all children and asks the adapter for every item with no view to reuse,
        // because the total width is needed to set maxX.
        removeAllViewsInLayout();

        int width = getRenderWidth();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int x = 0;
        int first = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // A positive fixed width is imposed exactly; otherwise the item takes its natural
            // width.
            int widthSpec = params != null && params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            int childWidth = child.getMeasuredWidth();
            // Overlap test: with currentX 150 and width 300, an item spanning 100 to 200 is kept
            // and placed at left padding minus 50, partly off the left edge.
            if (x + childWidth > currentX && x < currentX + width) {
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
                int childLeft = getPaddingLeft() + x - currentX;
                child.layout(childLeft, getPaddingTop(), childLeft + childWidth, getPaddingTop() + child.getMeasuredHeight());
                if (first < 0) {
                    first = i;
                }
            }
            x += childWidth;
        }
        // first stays -1 when no item is visible, so it is clamped to 0.
        firstVisiblePosition = Math.max(first, 0);
        // Example: items totalling 1000 in a 300 wide view give maxX 700; a total of 200 gives 0,
        // so the list cannot scroll.
        maxX = Math.max(0, x - width);
        if (!scroller.isFinished()) {
            // keeps the fling going, one frame at a time
            postOnAnimation(new DelayedReceiverTask(this, 24));
        } else if (touchState == 3) {
            touchState = DEFAULT_MODE;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean glowing = false;
        if (!leftEdgeEffect.isFinished()) {
            int save = canvas.save();
            // EdgeEffect draws along its top edge; turning the canvas 270 degrees and shifting it
            // by the height puts that edge on the left side, sized to the view's height.
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
            leftEdgeEffect.setSize(getHeight(), getWidth());
            glowing = leftEdgeEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdgeEffect.isFinished()) {
            int save = canvas.save();
            // Likewise a 90 degree turn shifted by the width puts the glow on the right side.
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
            rightEdgeEffect.setSize(getHeight(), getWidth());
            glowing |= rightEdgeEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        // A glow still fading needs another frame.
        if (glowing) {
            postInvalidateOnAnimation();
        }
    }
}
