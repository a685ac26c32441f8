/*
 * Turns inflated layout roots into their generated binding objects for five layouts. A static
 * table gives each layout resource a type code from 1 to 5. The single-view getDataBinder finds
 * that code and checks that the root's tag is the exact "layout/<name>_0" string. It then collects
 * the tagged views with mapBindings and builds the matching binding class. Finally it marks every
 * field dirty, clears the marker tag, attaches the binding to the root and invalidates it. The
 * remaining overrides hand lookups to shared tables or to the base-adapters mapper.
 */
package com.welrovan.lib.theme;

import app.media.picker.PhotoPickerHelper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.lib.theme.view.DownLoadButton;
import com.t.launcher.cool.R;

import binding.WallpaperOnlineBinding;
import binding.ThemePreviewItemBinding2;
import binding.ThemePreviewLayoutBinding;
import binding.ThemeTabItemBinding2;
import binding.ThemeTabItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import app.theme.LayoutIdMap;
import app.theme.ValueNameTable;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are type codes 1–5. SparseIntArray.get returns 0 for
     * a missing key, so any value of 0 or less means the layout is not handled here.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        SparseIntArray layoutIds = new SparseIntArray(5);
        layoutIdMap = layoutIds;
        layoutIds.put(R.layout.play_wallpaper_online_view, 1);
        layoutIds.put(R.layout.theme_preview_item, 2);
        layoutIds.put(R.layout.theme_preview_layout, 3);
        layoutIds.put(R.layout.theme_tab_item, 4);
        layoutIds.put(R.layout.theme_tab_item_layout, 5);
    }

    @Override
    public final List collectDependencies() {
        // Listing the base-adapters mapper as a dependency lets the data-binding framework consult
        // it as well as this mapper.
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final String convertBrIdToString(int id) {
        return (String) ValueNameTable.NAMES.get(id);
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // A null tag, or a tag the table does not know, yields 0 rather than an exception.
        if (tag == null || (layoutId = (Integer) LayoutIdMap.LAYOUT_IDS.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // This multi-root variant never builds a binding. It returns null for a null or empty
        // array, an unregistered layout, or a first view that already has a tag. It throws only
        // when a registered layout's first view has no tag.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int layoutType = layoutIdMap.get(layoutId);
        // Returning null for an unknown layout leaves that layout to other mappers instead of
        // failing here.
        if (layoutType <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // Generated layouts carry a "layout/..." tag on their root, so an untagged root means the
        // view did not come from one of these layouts.
        if (tag != null) {
            // The nested checks dispatch on the type code. Each branch accepts only its own
            // variant-0 tag and otherwise throws IllegalArgumentException, with the received tag
            // joined onto the message.
            if (layoutType != 1) {
                if (layoutType != 2) {
                    if (layoutType != 3) {
                        if (layoutType != 4) {
                            if (layoutType != 5) {
                                return null;
                            }
                            if ("layout/theme_tab_item_layout_0".equals(tag)) {
                                // A count of 1 fills only slot 0, the root. That slot is cast to
                                // ThemeTabItem, and no child views are passed to the binding.
                                Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
                                ThemeTabItemLayoutBinding themeTabItemLayoutBinding = new ThemeTabItemLayoutBinding(dataBindingComponent, view, 0);
                                // Setting every bit of the dirty flags makes the binding treat all
                                // of its fields as changed on the first pass.
                                themeTabItemLayoutBinding.mDirtyFlags = -1L;
                                ((ThemeTabItem) bindings[0]).setTag(null);
                                themeTabItemLayoutBinding.setRootTag(view);
                                themeTabItemLayoutBinding.invalidateAll();
                                return themeTabItemLayoutBinding;
                            }
                            throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_tab_item_layout is invalid. Received: "));
                        } else if ("layout/theme_tab_item_0".equals(tag)) {
                            // Three slots are filled: slot 0 is the root, and sViewsWithIds places
                            // the tab line at 2 and the text at 1. The constructor takes these two
                            // views in the order line, then text.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, ThemeTabItemBinding2.sViewsWithIds);
                            RelativeLayout rootLayout = (RelativeLayout) bindings[0];
                            ImageView tabLine = (ImageView) bindings[2];
                            TextView tabText = (TextView) bindings[1];
                            ThemeTabItemBinding2 themeTabItemBinding2 = new ThemeTabItemBinding2(dataBindingComponent, view, tabLine, tabText);
                            themeTabItemBinding2.mDirtyFlags = -1L;
                            rootLayout.setTag(null);
                            themeTabItemBinding2.setRootTag(view);
                            themeTabItemBinding2.invalidateAll();
                            return themeTabItemBinding2;
                        } else {
                            throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_tab_item is invalid. Received: "));
                        }
                    } else if ("layout/theme_preview_layout_0".equals(tag)) {
                        // Thirteen slots are filled, with the root in slot 0 and the named child
                        // views in slots 1–12. Only part of them is passed to the binding
                        // constructor, in its own order.
                        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, ThemePreviewLayoutBinding.sViewsWithIds);
                        TextView extraButton = (TextView) bindings[10];
                        LinearLayout linearLayout4 = (LinearLayout) bindings[7];
                        TextView secondaryButton = (TextView) bindings[9];
                        FrameLayout loadingView = (FrameLayout) bindings[11];
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[4];
                        RecyclerView previewList = (RecyclerView) bindings[5];
                        LinearLayout applyButton = (LinearLayout) bindings[12];
                        DownLoadButton downloadProgress = (DownLoadButton) bindings[8];
                        TextView themeName = (TextView) bindings[6];
                        Toolbar toolbar = (Toolbar) bindings[2];
                        ImageView previewImage = (ImageView) bindings[3];
                        ImageView backButton = (ImageView) bindings[1];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        ThemePreviewLayoutBinding themePreviewLayoutBinding = new ThemePreviewLayoutBinding(dataBindingComponent, view, extraButton, secondaryButton, loadingView, previewList, applyButton, downloadProgress, themeName, toolbar, previewImage, backButton);
                        themePreviewLayoutBinding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        themePreviewLayoutBinding.setRootTag(view);
                        themePreviewLayoutBinding.invalidateAll();
                        return themePreviewLayoutBinding;
                    } else {
                        throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_preview_layout is invalid. Received: "));
                    }
                } else if ("layout/theme_preview_item_0".equals(tag)) {
                    // Unlike the other branches, this one passes the root LinearLayout into the
                    // constructor along with the image at 1 and the title at 2.
                    Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, ThemePreviewItemBinding2.sViewsWithIds);
                    LinearLayout rootLayout = (LinearLayout) bindings[0];
                    ImageView previewImage = (ImageView) bindings[1];
                    TextView titleText = (TextView) bindings[2];
                    ThemePreviewItemBinding2 themePreviewItemBinding2 = new ThemePreviewItemBinding2(dataBindingComponent, view, rootLayout, previewImage, titleText);
                    themePreviewItemBinding2.mDirtyFlags = -1L;
                    // Here the root is cleared through the binding's rootLayout field, which holds
                    // bindings[0].
                    themePreviewItemBinding2.rootLayout.setTag(null);
                    themePreviewItemBinding2.setRootTag(view);
                    themePreviewItemBinding2.invalidateAll();
                    return themePreviewItemBinding2;
                } else {
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_preview_item is invalid. Received: "));
                }
            } else if ("layout/play_wallpaper_online_view_0".equals(tag)) {
                // The grid sits in slot 1 and the progress bar in slot 2. The constructor receives
                // them as progress bar first, then grid.
                Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, WallpaperOnlineBinding.sViewsWithIds);
                RelativeLayout rootLayout = (RelativeLayout) bindings[0];
                ProgressBar emptyView = (ProgressBar) bindings[2];
                GridView gridView = (GridView) bindings[1];
                WallpaperOnlineBinding wallpaperOnlineBinding = new WallpaperOnlineBinding(dataBindingComponent, view, emptyView, gridView);
                wallpaperOnlineBinding.mDirtyFlags = -1L;
                rootLayout.setTag(null);
                wallpaperOnlineBinding.setRootTag(view);
                wallpaperOnlineBinding.invalidateAll();
                return wallpaperOnlineBinding;
            } else {
                throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for play_wallpaper_online_view is invalid. Received: "));
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }
}
