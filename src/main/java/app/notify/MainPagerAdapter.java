/*
 * Builds the pages of a ViewPager, one WidgetListFragment per position with the position passed
 * in. getCount ties the number of pages to the static type-name table, and getItemPosition makes
 * every data change rebuild all pages.
 */
package app.notify;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.widget5.WidgetListFragment;

import app.dispatch3.EditWidgetConfig;

/**
 * One WidgetListFragment page per entry of EditWidgetConfig.TYPE_NAMES.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter
{
    public MainPagerAdapter(FragmentManager supportFragmentManager, int behavior) {
        super(supportFragmentManager, behavior);
    }

    /**
     * Calls straight through to the base class, which handles detaching the fragment.
     */
    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // The count is read on each call, so the page count tracks the table's current length.
        return EditWidgetConfig.TYPE_NAMES.length;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        // Called only when the FragmentManager holds no fragment for this position; otherwise the
        // existing fragment is reused.
        return new WidgetListFragment(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and recreate every page instead of
        // keeping existing fragments.
        return POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
