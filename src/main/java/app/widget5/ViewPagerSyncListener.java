/*
 * Selects the matching tab whenever HomeFragment's viewPager settles on a page, so the tabs follow
 * swipes. The tab count must cover every page index, because the result of getTabAt is used
 * without a check.
 */
package app.widget5;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerSyncListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public ViewPagerSyncListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.tabLayout.getTabAt(position).select();
    }
}
