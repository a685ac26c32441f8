/*
 * Feeds a ViewPager from a list of ready-made views, where each page's key object is the view
 * itself. instantiateItem adds the view at a position to the pager and returns it, destroyItem
 * removes it again, and isViewFromObject matches the two by identity. Every mode takes the same
 * path, and no page state is saved or restored.
 */
package app.theme;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class ItemPagerAdapter extends PagerAdapter {
    public final int mode;
    public final ArrayList items;

    /**
     * The list is kept by reference, not copied, so later changes to it change getCount and the
     * pages; the pager must be told through notifyDataSetChanged.
     */
    public ItemPagerAdapter(ArrayList items, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
            default:
                new ArrayList();
                this.items = items;
                break;
            case 1:
                new ArrayList();
                this.items = items;
                break;
        }
    }

    private final void restoreItemState(Parcelable parcelable, ClassLoader classLoader) {
    }

    private final void loadItemState(Parcelable parcelable, ClassLoader classLoader) {
    }

    private final void detachItemView(View view) {
    }

    private final void attachItemView(View view) {
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position, not taken from object, so the list must not have
        // shifted since the page was created; container must be a ViewPager.
        switch (this.mode) {
            case 0:
                ((ViewPager) container).removeView((View) this.items.get(position));
                break;
            default:
                ((ViewPager) container).removeView((View) this.items.get(position));
                break;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        switch (this.mode) {
            case 0:
            default:
                return this.items.size();
            case 1:
                return this.items.size();
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(View container, int position) {
        // Each item must be a View with no parent, since adding a view that already has one throws
        // IllegalStateException.
        switch (this.mode) {
            case 0:
                ((ViewPager) container).addView((View) this.items.get(position));
                return this.items.get(position);
            default:
                ((ViewPager) container).addView((View) this.items.get(position));
                return this.items.get(position);
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the list entry itself as the page key.
        switch (this.mode) {
            case 0:
                return view == object;
            default:
                return view == object;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Parcelable saveState() {
        // Returning null means the pager stores no adapter state, so restoreState has nothing to
        // read.
        switch (this.mode) {
            case 0:
            default:
                return null;
            case 1:
                return null;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void startUpdate(View view) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
