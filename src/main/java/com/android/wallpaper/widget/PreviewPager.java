package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.draggablegridviewpager.ViewGroupDataSetObserver;

/**
 * Preview pages with a page indicator under them: viewPager is the pager, pageIndicator the
 * indicator, adapter the pages' adapter. The indicator follows the adapter's page count and the
 * page shown.
 */
public class PreviewPager extends LinearLayout {
    /** The observer kind that updates the indicator from the adapter. */
    public static final int INDICATOR_OBSERVER_KIND = 3;
    public final ViewPager viewPager;
    public final PageIndicator pageIndicator;
    public PagerAdapter adapter;

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        pageIndicator = new PageIndicator(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(pageIndicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageIndicator.setLocation(position + positionOffset);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new ViewGroupDataSetObserver(this, INDICATOR_OBSERVER_KIND));
        pageIndicator.setPageCount(adapter.getCount());
        pageIndicator.setLocation(viewPager.getCurrentItem());
    }
}
