/*
 * Keeps a row of dot images in step with the current page. The selected dot shows one drawable and
 * every other dot shows the other. The public fields must be filled in before the first page
 * change.
 */
package app.prime.ui;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A ViewPager listener that updates the selected state of dot indicators.
 */
public final class DotIndicatorListener implements ViewPager.OnPageChangeListener {
    public ArrayList dots;
    public int selectedDrawable;
    public int unselectedDrawable;
    public int pageCount;

    @Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
	public final void onPageSelected(int selectedPosition) {
        for (int i = 0; i < pageCount; i++) {
            // The position is reduced modulo pageCount, so position 7 with 5 pages selects dot 2.
            // The dots list needs at least pageCount entries, and a pageCount of 0 skips the loop.
            if ((selectedPosition % pageCount) == i) ((ImageView) dots.get(i)).setBackgroundResource(selectedDrawable);
            else ((ImageView) dots.get(i)).setBackgroundResource(unselectedDrawable);
        }
    }

    @Override
	public final void onPageScrollStateChanged(int state) { }
}
