/*
 * Drives a tabbed ViewPager. Each tab added with addTab gets an index tag and a null slot in
 * pageViews; instantiateItem inflates that page lazily, chosen by the tab's view id, and caches
 * it. Tapping a tab moves the pager to its index, and onPageSelected marks only that tab selected.
 * pageViews, tabViews and viewPager start null and must be assigned before addTab or any pager
 * callback. Three tabs get effect grids filled from EffectUtils, each with its own mode number,
 * while tab1 gets a plainly inflated view.
 */
package app.ui.views;

import app.click.BaseSettings;
import blooba.BloobaEffect;
import particles.FilterableEffectD;
import app.jalraro.util.EffectUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.t.launcher.cool.R;
import com.t.launcher.jalraro.JalraRoContainerView;

import java.util.ArrayList;

public final class JalraRoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Parallel to tabViews: index i holds tab i's page, or null until it is first instantiated.
     */
    public ArrayList<View> pageViews = null;
    public ArrayList<View> tabViews = null;
    public ViewPager viewPager;
    /**
     * Set only when the tab5 page is built.
     */
    public JalraRoContainerView jalraRoView;

    public final void addTab(TextView tab) {
        // The tag is the tab's index, e.g. the third tab added gets tag 2; only the first tab
        // starts selected.
        tab.setTag(tabViews.size());
        tab.setSelected(tabViews.size() == 0);
        tabViews.add(tab);
        pageViews.add(null);

        tab.setOnClickListener(this);
    }

    public static ArrayList<BaseSettings> buildEffectList() {
        // Eleven entries: a "none" item followed by ten emoji ball effects that share one title
        // string and the same trailing argument 10.
        ArrayList<BaseSettings> items = new ArrayList<>();
        items.add(new BaseSettings(R.drawable.ic_none, R.string.live_effect_none, "none"));

        items.add(new BloobaEffect("ic_effect_emoji_1", R.drawable.ic_effect_emoji_1, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_1, 10));
        items.add(new BloobaEffect("ic_effect_emoji_2", R.drawable.ic_effect_emoji_2, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_2, 10));
        items.add(new BloobaEffect("ic_effect_emoji_3", R.drawable.ic_effect_emoji_3, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_3, 10));
        items.add(new BloobaEffect("ic_effect_emoji_4", R.drawable.ic_effect_emoji_4, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_4, 10));
        items.add(new BloobaEffect("ic_effect_emoji_5", R.drawable.ic_effect_emoji_5, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_5, 10));
        items.add(new BloobaEffect("ic_effect_emoji_6", R.drawable.ic_effect_emoji_6, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_6, 10));
        items.add(new BloobaEffect("ic_effect_emoji_7", R.drawable.ic_effect_emoji_7, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_7, 10));
        items.add(new BloobaEffect("ic_effect_emoji_8", R.drawable.ic_effect_emoji_8, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_8, 10));
        items.add(new BloobaEffect("ic_effect_emoji_9", R.drawable.ic_effect_emoji_9, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_9, 10));
        items.add(new BloobaEffect("ic_effect_emoji_10", R.drawable.ic_effect_emoji_10, R.string.emogji_ball,
                R.drawable.ic_effect_emoji_10, 10));
        return items;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        // The view is removed but stays in pageViews, so instantiateItem re-adds the same instance
        // instead of inflating again.
        View view = pageViews.get(position);
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public final int getCount() {
        return tabViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged; the cached views keep this cheap.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (pageViews.get(position) == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewPager.getContext());
            View view;

            // Pages are matched to tabs by view id rather than by position, so tabs may be added
            // in any order.
            if (tabViews.get(position).getId() == R.id.tab1) {
                view = layoutInflater.inflate(R.layout.magic_finger_container_view, container, false);
            } else if (tabViews.get(position).getId() == R.id.tab3) {
                view = layoutInflater.inflate(R.layout.live_effect_container_view, container, false);
                JalraRoContainerView jalraRoContainerView = (JalraRoContainerView) view;
                ArrayList<BaseSettings> effects;
                // The home screen's effects, as tab4 and tab5 take theirs from EffectUtils: the keys
                // chosen here and in the settings screens are found among them
                // (EffectUtils.findEffectByKey), the emoji balls' keys are not.
                effects = EffectUtils.getBasicEffects();

                // The second argument differs per tab: 0 here, 1 for tab4 and 2 for tab5.
                jalraRoContainerView.setItems(effects, 0);
            } else if (tabViews.get(position).getId() == R.id.tab4) {
                view = layoutInflater.inflate(R.layout.live_effect_container_view, container, false);
                JalraRoContainerView jalraRoContainerView = (JalraRoContainerView) view;
                ArrayList<BaseSettings> effects;
                effects = EffectUtils.getMarqueeEffects();
                jalraRoContainerView.setItems(effects, 1);
            } else if (tabViews.get(position).getId() == R.id.tab5) {
                view = layoutInflater.inflate(R.layout.live_effect_container_view, container, false);
                JalraRoContainerView jalraRoContainerView = (JalraRoContainerView) view;
                this.jalraRoView = jalraRoContainerView;
                // Copied so that the removal below does not change the list EffectUtils returned.
                ArrayList<BaseSettings> arrayList = new ArrayList<>(EffectUtils.getPictureEffects());
                // Only the first FilterableEffectD is dropped; the break also stops the loop from
                // reading the shifted list after the removal.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i) instanceof FilterableEffectD) {
                        Object effect = arrayList.get(i);
                        arrayList.remove(effect);
                        break;
                    }
                }

                jalraRoView.setItems(arrayList, 2);
                jalraRoContainerView.setItems(arrayList, 2);
            } else {
                view = null;
            }
            pageViews.set(position, view);
        }
        // The page must have no parent here; destroyItem removes it before it is added again.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the Integer index set in addTab.
        int current = (int) v.getTag();
        // Smooth-scrolls; the tab highlight changes in onPageSelected, not here.
        viewPager.setCurrentItem(current, true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public final void onPageSelected(int position) {
        // Leaves exactly one tab selected, e.g. position 1 of three tabs selects tab 1 and clears
        // tabs 0 and 2.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }
}
