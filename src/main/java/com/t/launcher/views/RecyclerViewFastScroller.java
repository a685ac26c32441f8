/*
 * A fast scroller drawn beside a BaseRecyclerView, made of a rounded track, a wider draggable
 * thumb and a section-name bubble. handleTouchEvent decides when a drag starts, widens the track
 * through animateTrackWidth and passes finger positions to updateThumbPosition.
 * updateThumbPosition turns the thumb position into a scroll fraction for the list, updates and
 * places the bubble, and stores scrollPosition, which onDraw uses to place the thumb. recyclerView
 * and bubbleView are not assigned in this class and must be set before touches or drawing reach
 * it.
 */
package com.t.launcher.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.AnimationHelper;
import com.welrovan.BaseRecyclerView;
import com.welrovan.LauncherApplication;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;

/**
 * The vertical scroller which shows a thumb for quick navigation.
 */

public class RecyclerViewFastScroller extends View {
  
    public static final AnimationHelper WIDTH_PROPERTY = new AnimationHelper("width", 6, Integer.class);

    public final ViewConfiguration viewConfig;

    public BaseRecyclerView recyclerView;
    public final int minTrackWidth;
    public final int maxTrackWidth;
    public int trackWidth;
    public final int thumbPadding;
    public final int thumbHeight;
    /**
     * This is 4 dp in pixels, for example 8 px at density 2.
     */
    public final float dragThreshold;

    public ObjectAnimator thumbAnimator;

    public boolean dragging;
    /**
     * Set once vertical movement passes the paging slop, and kept until the gesture ends, which
     * blocks a drag from starting later in that gesture.
     */
    public boolean pagingActive;
    public boolean bubbleVisible;
    public int downX;
    public int downY;
    public int lastY;
    /**
     * Distance from the finger to the thumb's top. It is subtracted from each finger y so the
     * thumb keeps its grab point instead of jumping.
     */
    public int dragOffset;
    public int scrollPosition;
    public int touchDelta = 0;

    public TextView bubbleView;
    public String lastSectionText;


    public final RectF trackRect = new RectF();
    public final Paint trackPaint;
    public final Paint labelPaint = new Paint();
    public final Paint thumbPaint;


    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setColor(getResources().getColor(R.color.all_apps_search_text));
        this.labelPaint.setStyle(Paint.Style.FILL);
        String drawerBgColor = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_drawer_bg_color_style", "Dark");
        this.trackPaint = new Paint();
        // The Light style gets a faint black track; every other value, including the default Dark,
        // gets a brighter white one.
        if (TextUtils.equals(drawerBgColor, "Light")) {
            this.trackPaint.setColor(Color.BLACK);
            this.trackPaint.setAlpha(10);
        } else {
            this.trackPaint.setColor(Color.WHITE);
            this.trackPaint.setAlpha(30);
        }
        this.thumbPaint = new Paint();
        this.thumbPaint.setAntiAlias(true);
        int thumbColor = Color.WHITE;
        boolean isLightDrawer = TextUtils.equals(drawerBgColor, "Light");
        boolean isBlackDrawer = TextUtils.equals(drawerBgColor, "Black");
        // The thumb stays white on the default Dark style but takes the search text colour on
        // Light or Black.
        if (isLightDrawer || isBlackDrawer) {
            thumbColor = getResources().getColor(R.color.all_apps_search_text);
        }
        this.thumbPaint.setColor(thumbColor);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        Resources res = getResources();
        this.minTrackWidth = res.getDimensionPixelSize(R.dimen.fastscroll_track_min_width);
        this.trackWidth = minTrackWidth;
        this.maxTrackWidth = res.getDimensionPixelSize(R.dimen.fastscroll_track_max_width);
        this.thumbPadding = res.getDimensionPixelSize(R.dimen.fastscroll_thumb_padding);
        this.thumbHeight = res.getDimensionPixelSize(R.dimen.fastscroll_thumb_height);
        this.viewConfig = ViewConfiguration.get(context);
        this.dragThreshold = res.getDisplayMetrics().density * 4;
        TypedArray array = context.obtainStyledAttributes(attrs, com.t.launcher.R.styleable.RecyclerViewFastScroller,
                defStyle, 0);
        array.getBoolean(0, false);
        array.recycle();

    }

    public void setBubbleVisible(boolean visible) {
        // Only a change of state restarts the fade: any running fade is cancelled, then the bubble
        // fades in over 200 ms or out over 150 ms.
        if (bubbleVisible != visible) {
            bubbleVisible = visible;
            bubbleView.animate().cancel();
            bubbleView.animate().alpha(visible ? 1 : 0)
                    .setDuration(visible ? 200 : 150)
                    .start();
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastY = downY = y;

                // A touch on a list that is still scrolling stops it first, so the finger takes
                // over from the moving list.
                if (Math.abs(touchDelta) < dragThreshold &&
                        recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.stopScroll();
                }
                if (isInTrack(x, y)) {
                    dragOffset = downY - scrollPosition;
                } else if (downX >= (getWidth() - maxTrackWidth) / 2
                        && downX <= (getWidth() + maxTrackWidth) / 2) {
                    // A touch near the middle of the track starts dragging right away
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    // Example: a 40 px wide view with a 16 px maximum track accepts x from 12 to
                    // 28. lastY equals downY here, so dragOffset is unchanged and the thumb's top
                    // goes to the finger.
                    dragging = true;
                    dragOffset += lastY - downY;
                    setBubbleVisible(true);
                    animateTrackWidth(true);
                    updateThumbPosition(lastY, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = y;
                // pagingActive is updated before the drag check, so a drag can only start while
                // movement is past the touch slop but not yet past the paging slop.
                pagingActive = pagingActive || Math.abs(y - downY) > viewConfig.getScaledPagingTouchSlop();
                // The down x is tested with the current y, so the finger must still be over the
                // thumb when the slop is crossed.
                if (!dragging && !pagingActive && isInTrack(downX, lastY)
                        && Math.abs(y - downY) > viewConfig.getScaledTouchSlop()) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    dragOffset += lastY - downY;
                    setBubbleVisible(true);
                    animateTrackWidth(true);
                }
                if (dragging) {
                    updateThumbPosition(lastY, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both gesture fields reset on up or cancel so the next gesture starts from zero;
                // the track shrinks only if a drag had begun.
                dragOffset = 0;
                pagingActive = false;
                if (dragging) {
                    dragging = false;
                    setBubbleVisible(false);
                    animateTrackWidth(false);
                }
                break;
        }

        // Returns true while dragging, which tells the caller the event belongs to the scroller.
        return dragging;
    }

    public boolean isInTrack(int x, int y) {
        // Turns y into a position inside the thumb. With top padding 10, scrollPosition 100 and
        // thumbHeight 50, y from 110 to 160 hits; x only has to lie within the view.
        y = y - recyclerView.getPaddingTop() - scrollPosition;
        return x >= 0 && x < getWidth() &&
                y >= 0 && y <= thumbHeight;
    }

    public void animateTrackWidth(boolean open) {
        // Cancelling first lets a new drag or release reverse a half-finished width change, since
        // the single-value animator starts from the current width.
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }
        thumbAnimator = ObjectAnimator.ofInt(this, WIDTH_PROPERTY,
                open ? maxTrackWidth : minTrackWidth);
        thumbAnimator.setDuration(150);
        thumbAnimator.start();
    }

    public void updateThumbPosition(int downY, int y) {
        // The thumb's top can travel the track height minus its own height. A 1000 px track and a
        // 50 px thumb give 950, and a finger at 500 with dragOffset 25 gives 475, which is
        // progress 0.5.
        int scrollRange = recyclerView.getScrollbarTrackHeight() - thumbHeight;
        float ratio = y - dragOffset;
        ratio = Math.max(0, Math.min(scrollRange, ratio));
        int scrollY = (int) ratio;

        // The list scrolls to that fraction and returns the section name there. The text is reset
        // only when the name changes, and an empty name hides the bubble.
        String sectionName = recyclerView.scrollToPositionAtProgress(ratio / scrollRange);
        if (!sectionName.equals(lastSectionText)) {
            lastSectionText = sectionName;
            bubbleView.setText(sectionName);
        }
        setBubbleVisible(!sectionName.isEmpty());
        int bubbleHeight = bubbleView.getHeight();
        // The first argument, which both callers pass as lastY, places the bubble so the finger
        // sits three quarters of the way down it. The clamp keeps the bubble at least
        // maxTrackWidth inside both ends of the track.
        ratio = downY - (bubbleHeight * 3 / 4f) + recyclerView.getPaddingTop();
        ratio = LauncherConfig.clamp(ratio, maxTrackWidth,
                recyclerView.getScrollbarTrackHeight() - maxTrackWidth - bubbleHeight);
        bubbleView.setTranslationY(ratio);

        if (scrollPosition != scrollY) {
            scrollPosition = scrollY;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (scrollPosition < 0) {
            return;
        }

        int saveCount = canvas.save();
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Puts the track's centre line at the view width minus the track width, plus the right
        // margin and 2 dp rounded. Example: width 48, track 8, no margin and density 3 give 40 + 6
        // = 46.
        int translateX = getWidth() - trackWidth + margins.rightMargin +
                (int) (2 * LauncherApplication.instance.getResources().getDisplayMetrics().density + 0.5f);
        canvas.translate(translateX, recyclerView.getPaddingTop());

        float radius = trackWidth / 2;
        trackRect.set(-radius, 0, radius, recyclerView.getScrollbarTrackHeight());
        canvas.drawRoundRect(trackRect, trackWidth, trackWidth, trackPaint);

        canvas.translate(0, scrollPosition);

        float padding = thumbPadding;
        // The thumb extends thumbPadding past each side of the track and is thumbHeight tall at
        // scrollPosition; its corner radius grows with the padding.
        radius += padding;
        float thumbRadius = trackWidth + 2 * padding;
        trackRect.set(-radius, 0, radius, thumbHeight);
        canvas.drawRoundRect(trackRect, thumbRadius, thumbRadius, thumbPaint);

        canvas.restoreToCount(saveCount);
    }
}
