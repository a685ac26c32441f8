/*
 * Keeps a tab row and a ViewPager2 in step in both directions once setViewPager is called. Tabs
 * numbered from 1 are made only when none exist and the pager already has an adapter; each call
 * registers a new pair of listeners.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs that drive a ViewPager2: selecting a tab shows its page, and turning the pager selects the
 * tab. Tabs the caller added are kept; otherwise one tab per page is made.
 */
public class SeparatedTabLayout extends TabLayout {
    private ViewPager2 viewPager;

    public SeparatedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager2 pager) {
        this.viewPager = pager;
        // A null pager only clears the reference, so selecting a tab no longer moves any pager.
        if (pager == null) {
            return;
        }
        // Tabs are made only if the adapter is set before this call; for example, three items give
        // tabs 1, 2 and 3.
        if (getTabCount() == 0 && pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                addTab(newTab().setText(String.valueOf(i + 1)));
            }
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // The selected check stops the two listeners from calling each other again for the
                // same position.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    // Jumps straight to the page without smooth scrolling.
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }
}
