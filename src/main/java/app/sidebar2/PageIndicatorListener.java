/*
 * Marks a view selected while the ViewPager's page at index 1 is current and clears it for any
 * other page; scroll callbacks are ignored.
 */
package app.sidebar2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final View target;

    public PageIndicatorListener(View view) {
        target = view;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 1) {
            target.setSelected(true);
        } else {
            target.setSelected(false);
        }
    }
}
