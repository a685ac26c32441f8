/*
 * Hosts a tab strip inside a horizontal scroll view above a ViewPager of effect pages, and wires
 * them together once the layout has inflated. onFinishInflate hides two tabs, hands tab1 and tab3
 * to the pager adapter, and registers both the adapter and this view as page-change listeners.
 * While pages slide, onPageScrolled keeps the strip scrolled to the tab for the current page. When
 * the second page is selected while tab3 shows a marker drawable, it clears that drawable and
 * saves a preference.
 */
package com.t.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.service.PrefsStore;

import com.welrovan.Launcher;
import com.t.launcher.cool.R;

import app.ui.views.JalraRoPagerAdapter;

import java.util.ArrayList;

public class EffectContainerView extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public HorizontalScrollView tabScrollView;
    public ViewGroup tabContainer;
    public ViewPager viewPager;
    public int lastScrollX = 0;
    public JalraRoPagerAdapter pagerAdapter;
    public final Launcher launcher;
    public TextView tab1, tab2, tab3, tab5;


    public EffectContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabScrollView = findViewById(R.id.effect_tab_scroll_view);
        tabContainer = findViewById(R.id.tab_container);
        TextView tab0 = findViewById(R.id.tab0);
        tab1 = findViewById(R.id.tab1);

        tab2 = findViewById(R.id.tab2);

        tab3 = findViewById(R.id.tab3);

        TextView tab4 = findViewById(R.id.tab4);

        tab5 = findViewById(R.id.tab5);

        tab2.setVisibility(View.GONE);
        tab5.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new JalraRoPagerAdapter();
        pagerAdapter.tabViews = new ArrayList<>();
        pagerAdapter.pageViews = new ArrayList<>();
        pagerAdapter.viewPager = viewPager;
        // The adapter is added as a page-change listener ahead of this view, so it is notified
        // first for each page event.
        viewPager.addOnPageChangeListener(pagerAdapter);
        pagerAdapter.addTab(tab1);
        pagerAdapter.addTab(tab3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Tabs are looked up by child index in tabContainer using the page index, and a missing
        // child skips scrolling. Example: a tab at left 200 px and 120 px wide, with
        // positionOffset 0.5, gives destScrollX 260, so the strip moves in step with the swipe.
        if (tabContainer.getChildAt(position) != null) {
            int tabWidth = tabContainer.getChildAt(position).getWidth();
            int selectedOffsetPixels = (int) (positionOffset * tabWidth);
            int destScrollX = selectedOffsetPixels + tabContainer.getChildAt(position).getLeft();
            // lastScrollX skips repeated scrollTo calls when consecutive callbacks land on the
            // same pixel.
            if (destScrollX != lastScrollX) {
                lastScrollX = destScrollX;
                tabScrollView.scrollTo(destScrollX, 0);
            }
        }
    }


    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            return;
        }

        // Index 2 of getCompoundDrawables is the right-hand drawable. It is cleared after the
        // preference write, so later selections of page 1 find null and skip this block.
        if (position == 1 && tab3.getCompoundDrawables()[2] != null) {
            PrefsStore prefsStore = PrefsStore.getInstance(getContext());
            String name = PrefsStore.getPrefsName(getContext());
            prefsStore.putIntValue(3, name, "pref_live_effect_version");
            tab3.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
