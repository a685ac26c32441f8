package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.draggablegridviewpager.ViewGroupDataSetObserver;

/**
 * Preview pages with a page indicator under them: a is the pager, b the indicator, f the pages'
 * adapter. The indicator follows the adapter's page count and the page shown.
 */
public class PreviewPager extends LinearLayout {
    /** The observer kind that updates the indicator from the adapter. */
    public static final int h = 3;
    public final ViewPager a;
    public final PageIndicator b;
    public PagerAdapter f;

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a = new ViewPager(context);
        b = new PageIndicator(context, null);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(b, indicatorParams);
        a.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                b.setLocation(position + positionOffset);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        f = adapter;
        a.setAdapter(adapter);
        adapter.registerDataSetObserver(new ViewGroupDataSetObserver(this, h));
        b.setPageCount(adapter.getCount());
        b.setLocation(a.getCurrentItem());
    }
}
