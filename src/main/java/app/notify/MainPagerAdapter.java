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
    public MainPagerAdapter(FragmentManager supportFragmentManager, int i) {
        super(supportFragmentManager, i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return EditWidgetConfig.TYPE_NAMES.length;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        // The page index is passed to the fragment.
        return new WidgetListFragment(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, so notifyDataSetChanged discards and recreates every page instead
        // of keeping existing fragments.
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }
}
