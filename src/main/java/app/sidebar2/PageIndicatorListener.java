package app.sidebar2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final View target;

    public PageIndicatorListener(View view) {
        target = view;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Selects the indicator only while page 1 is shown. Every other page, including 0, clears it.
     */
    @Override
    public final void onPageSelected(int i) {
        View view = target;

        if (i == 1) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }
}
