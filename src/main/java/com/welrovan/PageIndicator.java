package com.welrovan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The row of dots under a paged view: one dot per page, the active page's dot opaque. It keeps one
 * empty marker child per page, so getChildCount() tells the number of pages. indicatorMode 1 draws
 * the dots in dotPaint's own colour instead of white. The alpha of all dots (indicatorAlpha, 0-255)
 * fades through INDICATOR_ALPHA; the fade-out and the fade-in each hold one slot of animators.
 */
public class PageIndicator extends LinearLayout {
    public static final Property<PageIndicator, Integer> INDICATOR_ALPHA =
            new Property<PageIndicator, Integer>(Integer.class, "indicatorAlpha") {
                @Override
                public Integer get(PageIndicator indicator) {
                    return indicator.indicatorAlpha;
                }

                @Override
                public void set(PageIndicator indicator, Integer alpha) {
                    indicator.indicatorAlpha = alpha;
                    indicator.invalidate();
                }
            };

    public int pageCount;
    public int activePage;
    public int indicatorMode;
    public int indicatorAlpha = 255;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Animator[] animators = new Animator[2];
    public final float dotRadius;
    public final float dotGap;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 10 * density;
        dotPaint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        setMinimumHeight((int) (dotRadius * 4));
    }

    /** Shows count dots with active highlighted. */
    public void updatePages(int count, int active, boolean animate) {
        pageCount = count;
        activePage = Math.max(0, Math.min(active, count - 1));
        while (getChildCount() < count) {
            addView(new View(getContext()), new LayoutParams(0, 0));
        }
        while (getChildCount() > count && getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
        invalidate();
    }

    /** The page markers, one child per page. */
    public ArrayList<View> getMarkers() {
        ArrayList<View> markers = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            markers.add(getChildAt(i));
        }
        return markers;
    }

    /** Shows marker as active when it is the active page's marker. */
    public void updateMarker(View marker) {
        marker.setActivated(indexOfChild(marker) == activePage);
        invalidate();
    }

    public void setActivePage(int page) {
        if (activePage != page) {
            activePage = page;
            invalidate();
        }
    }

    public void refresh() {
        updatePages(pageCount, activePage, false);
    }

    /** Fades the dots back in after they were hidden. */
    public void showIndicator() {
        if (indicatorAlpha != 255) {
            startAnimator(ObjectAnimator.ofInt(this, INDICATOR_ALPHA, 255), 1);
        }
    }

    /** Runs animator in slot index, cancelling the one that ran there. */
    public void startAnimator(Animator animator, int index) {
        Animator old = animators[index];
        if (old != null) {
            old.cancel();
        }
        animators[index] = animator;
        animator.addListener(new ClearIndicatorListener(this, index));
        animator.setDuration(150);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (pageCount * dotGap + getPaddingLeft() + getPaddingRight());
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.max(getSuggestedMinimumHeight(), (int) (dotRadius * 4) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        int color = indicatorMode == 1 ? dotPaint.getColor() : 0xFFFFFFFF;
        float total = (pageCount - 1) * dotGap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            int alpha = i == activePage ? indicatorAlpha : indicatorAlpha * 2 / 5;
            dotPaint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            canvas.drawCircle(x + i * dotGap, y, dotRadius, dotPaint);
        }
        dotPaint.setColor(color);
    }
}
