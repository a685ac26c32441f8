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

/**
 * Maps the five theme-store layouts to their binding classes. Lookups are keyed by layout resource
 * id, then checked against the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap;

    static {
        // Values 1 to 5 select the branch in getDataBinder. SparseIntArray.get returns 0 for an
        // unknown id, which every caller treats as "not ours".
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.play_wallpaper_online_view, 1);
        sparseIntArray.put(R.layout.theme_preview_item, 2);
        sparseIntArray.put(R.layout.theme_preview_layout, 3);
        sparseIntArray.put(R.layout.theme_tab_item, 4);
        sparseIntArray.put(R.layout.theme_tab_item_layout, 5);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final String convertBrIdToString(int i) {
        return (String) ValueNameTable.NAMES.get(i);
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        if (str == null || (num = (Integer) LayoutIdMap.LAYOUT_IDS.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // This array form never builds a binding. It returns null for a null or empty array, an
        // unmapped layout, or a tagged first view. It throws only when a mapped layout's first
        // view has no tag.
        if (viewArr == null || viewArr.length == 0 || layoutIdMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An unmapped id returns null so other mappers can handle it.
        int layoutType = layoutIdMap.get(i);
        if (layoutType <= 0) {
            return null;
        }
        // The root must carry a "layout/<name>_0" tag. A null tag throws RuntimeException, and any
        // other tag throws IllegalArgumentException naming the layout.
        Object tag = view.getTag();
        if (tag != null) {
            if (layoutType != 1) {
                if (layoutType != 2) {
                    if (layoutType != 3) {
                        if (layoutType != 4) {
                            if (layoutType != 5) {
                                return null;
                            }
                            if ("layout/theme_tab_item_layout_0".equals(tag)) {
                                // A count of 1 maps only the root view.
                                Object[] mapBindings5 = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
                                ThemeTabItemLayoutBinding themeTabItemLayoutBinding = new ThemeTabItemLayoutBinding(dataBindingComponent, view, 0);
                                // -1L sets all 64 dirty bits, so the first pass rebinds every
                                // expression.
                                themeTabItemLayoutBinding.mDirtyFlags = -1L;
                                ((ThemeTabItem) mapBindings5[0]).setTag(null);
                                themeTabItemLayoutBinding.setRootTag(view);
                                themeTabItemLayoutBinding.invalidateAll();
                                return themeTabItemLayoutBinding;
                            }
                            throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_tab_item_layout is invalid. Received: "));
                        } else if ("layout/theme_tab_item_0".equals(tag)) {
                            // The count of 3 is the number of views in the layout; index 0 is
                            // always the root. The constructor takes them in its own order, not
                            // array order.
                            Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, ThemeTabItemBinding2.sViewsWithIds);
                            RelativeLayout relativeLayout3 = (RelativeLayout) mapBindings[0];
                            ImageView imageView4 = (ImageView) mapBindings[2];
                            TextView textView6 = (TextView) mapBindings[1];
                            ThemeTabItemBinding2 themeTabItemBinding2 = new ThemeTabItemBinding2(dataBindingComponent, view, imageView4, textView6);
                            themeTabItemBinding2.mDirtyFlags = -1L;
                            relativeLayout3.setTag(null);
                            themeTabItemBinding2.setRootTag(view);
                            themeTabItemBinding2.invalidateAll();
                            return themeTabItemBinding2;
                        } else {
                            throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_tab_item is invalid. Received: "));
                        }
                    } else if ("layout/theme_preview_layout_0".equals(tag)) {
                        // The 13 slots cover every view in this layout, with the root at index 0.
                        // The constructor receives eleven of them, in parameter order rather than
                        // index order.
                        Object[] mapBindings2 = ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, ThemePreviewLayoutBinding.sViewsWithIds);
                        TextView textView7 = (TextView) mapBindings2[10];
                        LinearLayout linearLayout4 = (LinearLayout) mapBindings2[7];
                        TextView textView8 = (TextView) mapBindings2[9];
                        FrameLayout frameLayout2 = (FrameLayout) mapBindings2[11];
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings2[4];
                        RecyclerView recyclerView2 = (RecyclerView) mapBindings2[5];
                        LinearLayout linearLayout5 = (LinearLayout) mapBindings2[12];
                        DownLoadButton downLoadButton2 = (DownLoadButton) mapBindings2[8];
                        TextView textView9 = (TextView) mapBindings2[6];
                        Toolbar toolbar2 = (Toolbar) mapBindings2[2];
                        ImageView imageView5 = (ImageView) mapBindings2[3];
                        ImageView imageView6 = (ImageView) mapBindings2[1];
                        ConstraintLayout rootLayout = (ConstraintLayout) mapBindings2[0];
                        ThemePreviewLayoutBinding themePreviewLayoutBinding = new ThemePreviewLayoutBinding(dataBindingComponent, view, textView7, textView8, frameLayout2, recyclerView2, linearLayout5, downLoadButton2, textView9, toolbar2, imageView5, imageView6);
                        themePreviewLayoutBinding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        themePreviewLayoutBinding.setRootTag(view);
                        themePreviewLayoutBinding.invalidateAll();
                        return themePreviewLayoutBinding;
                    } else {
                        throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_preview_layout is invalid. Received: "));
                    }
                } else if ("layout/theme_preview_item_0".equals(tag)) {
                    Object[] mapBindings3 = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, ThemePreviewItemBinding2.sViewsWithIds);
                    LinearLayout linearLayout6 = (LinearLayout) mapBindings3[0];
                    ImageView imageView7 = (ImageView) mapBindings3[1];
                    TextView textView10 = (TextView) mapBindings3[2];
                    ThemePreviewItemBinding2 themePreviewItemBinding2 = new ThemePreviewItemBinding2(dataBindingComponent, view, linearLayout6, imageView7, textView10);
                    themePreviewItemBinding2.mDirtyFlags = -1L;
                    // Here the root is cleared through the binding's rootLayout field, which holds
                    // mapBindings3[0].
                    themePreviewItemBinding2.rootLayout.setTag(null);
                    themePreviewItemBinding2.setRootTag(view);
                    themePreviewItemBinding2.invalidateAll();
                    return themePreviewItemBinding2;
                } else {
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for theme_preview_item is invalid. Received: "));
                }
            } else if ("layout/play_wallpaper_online_view_0".equals(tag)) {
                Object[] mapBindings4 = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, WallpaperOnlineBinding.sViewsWithIds);
                RelativeLayout relativeLayout5 = (RelativeLayout) mapBindings4[0];
                ProgressBar progressBar2 = (ProgressBar) mapBindings4[2];
                GridView gridView2 = (GridView) mapBindings4[1];
                WallpaperOnlineBinding wallpaperOnlineBinding = new WallpaperOnlineBinding(dataBindingComponent, view, progressBar2, gridView2);
                wallpaperOnlineBinding.mDirtyFlags = -1L;
                relativeLayout5.setTag(null);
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
