package com.t.slidingmenu.lib;

import com.t.launcher.locker.ActionDispatcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The content that slides over the menu. Its pages are 0 (left menu shown), 1 (content) and 2
 * (right menu shown); it scrolls itself by the menu's width to show one.
 */
public class CustomViewAbove extends ViewGroup {
    /**
     * True while a menu is shown.
     */
    public static boolean isMenuOpen;
    public CustomViewBehind viewBehind;
    public View content;
    public int currentItem = 1;
    public boolean scrollEnabled = true;
    /**
     * Told when a tap on the content closes the menu.
     */
    public SlidingMenu.OnClosedListener clickListener;
    /**
     * 0 lets a drag start near the edge only, 1 anywhere, 2 nowhere.
     */
    public int touchMode;
    public final Scroller scroller;
    public final int touchSlop;
    public final int minFlingVelocity;
    public VelocityTracker velocityTracker;
    public boolean dragging;
    public float downX;
    public float lastX;
    public float downY;
    /**
     * The scroll state: 0 idle, 1 dragged by the user, 2 settling on a page. Each change is told
     * to this view's own listener (which lets the menu take touches only while the content is not
     * dragged) and then to the menu's (menuListener, set by SlidingMenu).
     */
    public int scrollState;
    public final ActionDispatcher stateListener = new ActionDispatcher(this, 8);
    public ActionDispatcher menuListener;

    public CustomViewAbove(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    /**
     * Scroll position of page item.
     */
    public int getDestScrollX(int item) {
        if (viewBehind == null || item == 1) {
            return 0;
        }
        int menuLeft = viewBehind.getMenuLeft();
        return (item == 2) == (viewBehind.mode == 1) ? menuLeft : 0;
    }

    /**
     * Goes to page item, sliding when smooth; always moves even to the page already shown.
     */
    public void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity) {
        if (!always && currentItem == item && scroller.isFinished() && getScrollX() == getDestScrollX(item)) {
            return;
        }
        boolean closing = item == 1 && currentItem != 1;
        currentItem = item;
        isMenuOpen = item != 1;
        if (closing && getParent() instanceof SlidingMenu && ((SlidingMenu) getParent()).closedListener != null) {
            ((SlidingMenu) getParent()).closedListener.cleanup();
        }
        if (viewBehind != null) {
            viewBehind.childrenEnabled = isMenuOpen;
        }
        int dest = getDestScrollX(item);
        if (smooth && getWidth() > 0) {
            int dx = dest - getScrollX();
            scroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.min(600, Math.abs(dx) + 200));
            setScrollState(2);
            postInvalidateOnAnimation();
        } else {
            scroller.abortAnimation();
            scrollTo(dest, getScrollY());
            setScrollState(0);
        }
    }

    public void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        stateListener.setMenuState(state);
        if (menuListener != null) {
            menuListener.setMenuState(state);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == 2) {
            setScrollState(0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (viewBehind != null) {
            viewBehind.scrollBehindTo(x);
        }
    }

    public boolean canStartDrag(float x) {
        if (!scrollEnabled || touchMode == 2 || viewBehind == null) {
            return false;
        }
        if (currentItem != 1 || touchMode == 1) {
            return true;
        }
        // From the content page only a drag that starts within marginSize of the menu's edge.
        return viewBehind.mode == 1 ? x >= getWidth() - viewBehind.marginSize : x <= viewBehind.marginSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                // A touch on the content while a menu is shown closes it.
                return currentItem != 1 && scrollEnabled && isOnContent(event.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY) && canStartDrag(downX)) {
                    dragging = true;
                    lastX = event.getX();
                    setScrollState(1);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    /**
     * Whether screen position x falls on the content, which is shifted by the scroll.
     */
    public boolean isOnContent(float x) {
        return x >= -getScrollX() && x <= getWidth() - getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // While a menu is shown, a touch on it (not on the content) is left to its views.
                return currentItem == 1 || isOnContent(event.getX());
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop && canStartDrag(downX)) {
                    dragging = true;
                    setScrollState(1);
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - event.getX());
                    int menuLeft = viewBehind.getMenuLeft();
                    x = Math.max(Math.min(0, menuLeft), Math.min(Math.max(0, menuLeft), x));
                    lastX = event.getX();
                    scrollTo(x, getScrollY());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int menuItem = viewBehind != null && viewBehind.mode == 1 ? 2 : 0;
                if (dragging) {
                    int menuLeft = viewBehind.getMenuLeft();
                    boolean open;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A fling towards the menu's side closes it; away from it opens it.
                        open = (velocity < 0) == (viewBehind.mode == 1);
                    } else {
                        open = menuLeft != 0 && Math.abs(getScrollX()) * 2 > Math.abs(menuLeft);
                    }
                    setCurrentItemInternal(open ? menuItem : 1, true, true, (int) velocity);
                } else if (currentItem != 1) {
                    setCurrentItemInternal(1, true, false, 0);
                    if (clickListener != null) {
                        clickListener.cleanup();
                    }
                }
                dragging = false;
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        if (changed) {
            scroller.abortAnimation();
            scrollTo(getDestScrollX(currentItem), getScrollY());
        }
    }
}
