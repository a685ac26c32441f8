/*
 * Row of page markers that tracks a pager's selected page. The caller fills markers, adding each
 * marker to the list and as a child at the same index. onPageSelected dims the previous marker to
 * half opacity and shows the new one at full opacity. Scroll callbacks are ignored.
 */
package com.app.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public final ArrayList markers = new ArrayList();

    public final LayoutInflater inflater;

    /**
     * -1 until a page is selected, so the first selection has no previous marker to dim.
     */
    public int selectedPage = -1;

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ArrayList list = this.markers;
        // Positions past the last marker are ignored, which keeps selectedPage on the old page.
        if (position <= list.size() - 1) {
            int temp = this.selectedPage;
            PageIndicatorMarker marker;
            if (temp >= 0) {
                marker = (PageIndicatorMarker) list.get(temp);
                if (marker != null) {
                    View view = marker.activeDot;
                    if (view != null) {
                        view.setAlpha(0.5f);
                    }
                }
            }

            marker = (PageIndicatorMarker) list.get(position);
            if (marker != null) {
                View view = marker.activeDot;
                if (view != null) {
                    view.setAlpha(1.0f);
                }

                // Updated only when the new marker exists, so the next call dims the right one.
                this.selectedPage = position;
            }
        }
    }
}
