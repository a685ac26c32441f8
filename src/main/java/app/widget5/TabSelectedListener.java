/*
 * Moves the HomeFragment's viewPager to the tab the user picks, while ViewPagerSyncListener does
 * the reverse, so the two stay aligned. Reselecting or unselecting a tab does nothing.
 */
package app.widget5;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;

    public TabSelectedListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
