/*
 * Abstract drawer container that reads a background drawable from its style and wraps it with
 * insets for both the reveal view and the main content, with insets chosen from the DeviceProfile
 * layout. While attached, it is listed in the profile's containers and puts a TouchSlopDelegate on
 * the recycler view's parent; each layout resizes that delegate's bounds. A short tap that starts
 * beside the recycler view returns the launcher to the workspace.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.t.launcher.cool.R;
import com.welrovan.widget.WidgetsContainerView;
import com.welrovan.widget.WidgetsRecyclerView;

import java.util.ArrayList;

import touch.TouchSlopDelegate;

/**
 * A base container view for drawer content.
 */
public abstract class BaseContainerView extends FrameLayout implements ItemMarker {

    /**
     * Shared by every instance; onLayout overwrites it only when a background exists, and
     * otherwise reuses whatever an earlier call left.
     */
    public static final Rect tempRect = new Rect();
    /**
     * (-1, -1) means no down was recorded beside the recycler view.
     */
    public final PointF downPoint = new PointF(-1, -1);
    public Drawable backgroundDrawable;

    public View revealView;
    public View mainContent;
    public TouchSlopDelegate touchDelegate;

    public BaseContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.c,
                defStyleAttr, 0);
        // Index 0 of the styleable; when it is absent the drawable is null and
        // applyBackgroundInsets does nothing.
        backgroundDrawable = a.getDrawable(0);
        a.recycle();
    }

    // A tap outside the recycler view returns to the workspace.
    public final boolean handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final View recyclerView = getRecyclerView();
                float localX = recyclerView.getLeft();
                // Only save down position if it's outside the recycler view.
                if (ev.getX() < localX || ev.getX() > (localX + recyclerView.getWidth())) {
                    // Only the horizontal extent is tested, so a down above or below the list
                    // within its width is not recorded.
                    downPoint.set((int) ev.getX(), (int) ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downPoint.x > -1) {
                    ViewConfiguration config = ViewConfiguration.get(getContext());
                    // Example: a down at x 10 beside the list and an up at x 14 on the same row
                    // are 4 px apart; with a slop of 8 that counts as a tap and is consumed.
                    if (PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y)
                            < config.getScaledTouchSlop()) {
                        Launcher.getLauncher(getContext()).showWorkspace(null, true);
                        return true;
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached on cancel and on any up that was not a tap, clearing the recorded down.
                downPoint.set(-1, -1);
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when handleTouch consumes the tap-up, so other gestures still reach the
        // children.
        return handleTouch(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        return handleTouch(e);
    }

    public void applyBackgroundInsets(int leftInset, int topInset, int rightInset, int bottomInset) {
        if (backgroundDrawable != null) {
            // The color is set on the one drawable that both inset wrappers share.
            if(backgroundDrawable instanceof GradientDrawable){
                ((GradientDrawable)backgroundDrawable).setColor(0xFF212121);
            }
            // Both wrappers hold the same base drawable, so a change to it shows in both views.
            revealView.setBackgroundDrawable(new InsetDrawable(backgroundDrawable, leftInset, topInset, rightInset, bottomInset));
            mainContent.setBackgroundDrawable(new InsetDrawable(backgroundDrawable, leftInset, topInset, rightInset, bottomInset));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mainContent = findViewById(R.id.main_content);
        revealView = findViewById(R.id.reveal_view);
        updateInsets();
    }

    public abstract WidgetsRecyclerView getRecyclerView();

    public final void updateInsets() {
        Launcher mLauncher = Launcher.getLauncher(getContext());
        DeviceProfile grid = mLauncher.getDeviceProfile();
        int[] margins;
        // In the vertical-bar layout bgInsets stays 0, so only the side margins from the workspace
        // padding apply.
        int WorkspacePadding = 0;
        if (!grid.isVerticalBarLayout()) {
            margins = new int[]{0, 0};
        } else {
            margins = new int[2];
            Rect smallestRect = grid.getWorkspacePadding(0);
            margins[0] = smallestRect.left - grid.insets.left;
            margins[1] = smallestRect.right + grid.insets.left;
        }
        int leftMargin = margins[0];
        int rightMargin = margins[1];
        int bgInsets = WorkspacePadding;
        if (!grid.isVerticalBarLayout()) {
            // Example: edgeMarginPx 16 gives 16 on every side; for WidgetsContainerView it becomes
            // 24 on every side, because 16 × 1.5 replaces the side margins.
            bgInsets = grid.edgeMarginPx;
            leftMargin += bgInsets;
            rightMargin += bgInsets;
            if (this instanceof WidgetsContainerView) {
                bgInsets = (int)(bgInsets * 1.5);
                leftMargin = bgInsets;
                rightMargin = bgInsets;
            }
        }
        applyBackgroundInsets(leftMargin, bgInsets, rightMargin, bgInsets);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Launcher launcher = Launcher.getLauncher(getContext());
        DeviceProfile grid = launcher.getDeviceProfile();
        ArrayList containers = grid.containers;
        // Checked first, so the container appears at most once; onDetachedFromWindow removes it
        // again.
        if (!containers.contains(this)) {
            containers.add(this);
        }

        View targetView = getRecyclerView();
        if (targetView == null) {
            return;
        }
        // A new delegate on each attach; onLayout reads its bounds and relies on this having run.
        touchDelegate = new TouchSlopDelegate(targetView);
        View parent = (View) targetView.getParent();
        // Set on the parent so touches near the recycler view, inside the padded bounds, are
        // routed to it.
        parent.setTouchDelegate(touchDelegate);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Launcher launcher = Launcher.getLauncher(getContext());
        DeviceProfile grid = launcher.getDeviceProfile();
        ArrayList containers = grid.containers;
        if (containers.contains(this)) {
            containers.remove(this);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View targetView = getRecyclerView();
        if (targetView == null) {
            return;
        }

        Drawable bg = revealView.getBackground();
        Rect tempRect1 = tempRect;
        if (bg != null) {
            revealView.getBackground().getPadding(tempRect);
        }
        // Touch bounds: the recycler view grown by the background padding.
        RectF bounds = touchDelegate.bounds;
        // Example: a list spanning x 100 to 500 with 8 px background padding gets touch bounds
        // from 92 to 508.
        bounds.set(targetView.getLeft() - tempRect1.left, targetView.getTop() - tempRect1.top,
                targetView.getRight() + tempRect1.right, targetView.getBottom() + tempRect1.bottom);
        RectF slopBounds = touchDelegate.slopBounds;
        slopBounds.set(bounds);
        // Insetting by zero leaves slopBounds equal to bounds.
        slopBounds.inset(-0.0F, -0.0F);
    }
}
