/*
 * Acts as its own PagerAdapter and page listener. addTab records a page id and a tab view at the
 * same index, so tab i, pageIds entry i and pager position i match. Pages are existing children of
 * the pager, found by id, and are never created or removed here.
 */
package com.t.launcher.gesture;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Tabs over a pager whose pages are its own child views (given by id). Tapping a tab shows its
 * page; paging marks the matching tab.
 */
public final class SimplePagedTabsHelper extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public final Context context;
    public final ViewGroup tabs;
    public final ViewPager pager;
    public final ArrayList<Integer> pageIds = new ArrayList<>();
    public final ArrayList<TextView> tabViews = new ArrayList<>();

    public SimplePagedTabsHelper(Context context, ViewGroup tabs, ViewPager pager) {
        this.context = context;
        this.tabs = tabs;
        this.pager = pager;
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
    }

    public void addTab(int titleRes, int pageViewId) {
        // The index is captured before the add, so each tab's click handler goes to its own page.
        final int index = pageIds.size();
        pageIds.add(pageViewId);
        TextView tab = new TextView(context);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> pager.setCurrentItem(index));
        // Width 0 with weight 1 shares the row equally among tabs; these params assume tabs is a
        // LinearLayout.
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabViews.add(tab);
        // The pager must learn the new count before it can show the new page.
        notifyDataSetChanged();
        // Recolours all tabs, including the new one, for the page already showing.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the page view itself as the key, which is why isViewFromObject compares
        // identity.
        return container.findViewById(pageIds.get(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pages are the pager's own children and stay in it.
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Only the tab at the selected position gets the accent colour; the rest turn gray.
            tabViews.get(i).setTextColor(i == position ? 0xFF354AD9 : Color.GRAY);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
