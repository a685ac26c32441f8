/*
 * Maps each of the search module's four layouts to its data binding class. The inflated layout id
 * picks a local number, and the root's tag is checked against that layout's name.
 * ViewDataBinding.mapBindings then gathers the views, which go in a fixed order to the binding's
 * constructor. Ids of other layouts yield null here. collectDependencies adds the library's base
 * adapters mapper, and names of bindable ids come from BindingKeys.
 */
package com.example.search;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.HotwordLayoutBindingImpl;
import app.databinding2.RecentAppsBindingImpl;
import app.databinding2.ToolbarRecyclerBindingImpl;
import app.databinding2.TopSitesBindingImpl;
import app.search.BindingKeys;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper of the search module: builds the bindings of its cards (hot words, top
 * sites, recent apps) and of the card manager from their inflated roots.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder reads 0 as not one of these layouts.
     */
    private static final int LAYOUT_CARDMANAGER = 1;
    private static final int LAYOUT_HOTWORD = 2;
    private static final int LAYOUT_RECENTAPPS = 3;
    private static final int LAYOUT_TOPSITES = 4;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_manager, LAYOUT_CARDMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_word, LAYOUT_HOTWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_apps, LAYOUT_RECENTAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sites, LAYOUT_TOPSITES);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id missing from the table gives 0, so the method returns null without touching
        // the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A root inflated for data binding carries its layout tag. A view without one fails here
        // rather than getting a binding it cannot fill.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        ViewDataBinding binding;
        switch (localizedLayoutId) {
            case LAYOUT_CARDMANAGER: {
                // A tag that names another layout means the view does not match the layout id it
                // came with, so no binding is built.
                if (!"layout/card_manager_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for card_manager is invalid. Received: " + tag);
                }
                // The array has 3 slots filled by view id. The casts fix slot 1 as the toolbar and
                // slot 2 as the list, so the layout's ids and these indexes must change together.
                Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ToolbarRecyclerBindingImpl.viewIds);
                binding = new ToolbarRecyclerBindingImpl(component, view, (RecyclerView) bindings[2], (Toolbar) bindings[1]);
                break;
            }
            case LAYOUT_HOTWORD: {
                if (!"layout/hot_word_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for hot_word is invalid. Received: " + tag);
                }
                Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, HotwordLayoutBindingImpl.viewIds);
                // Slot 0 is cast to FrameLayout and slot 3 to LinearLayout, so the views in those
                // slots must keep those types or this cast throws.
                binding = new HotwordLayoutBindingImpl(component, view, (RecyclerView) bindings[4], (LinearLayout) bindings[3],
                        (ImageView) bindings[1], (ImageButton) bindings[2], (FrameLayout) bindings[0]);
                break;
            }
            case LAYOUT_RECENTAPPS: {
                if (!"layout/recent_apps_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for recent_apps is invalid. Received: " + tag);
                }
                Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RecentAppsBindingImpl.viewIds);
                binding = new RecentAppsBindingImpl(component, view, (AppCompatImageView) bindings[1], (LinearLayout) bindings[0],
                        (RecyclerView) bindings[2], (RecyclerView) bindings[3]);
                break;
            }
            // Only the top sites number reaches this branch, since the table's other three values
            // have their own cases and unknown ids returned earlier.
            default: {
                if (!"layout/top_sites_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for top_sites is invalid. Received: " + tag);
                }
                Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, TopSitesBindingImpl.viewIds);
                binding = new TopSitesBindingImpl(component, view, (LinearLayout) bindings[0], (RecyclerView) bindings[1]);
                break;
            }
        }
        // The tag is cleared once checked. setRootTag then stores the binding on its root, and
        // invalidateAll marks every expression for the first binding pass.
        view.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root is bound; a null or empty array gives null.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // The cast expects BindingKeys.keys to hold a string for each bindable id.
        return (String) BindingKeys.keys.get(id);
    }

    @Override
    public final int getLayoutId(String tag) {
        // Roots are bound from their inflated layout id; no tag is looked up here.
        return 0;
    }
}
