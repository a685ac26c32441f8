/*
 * Shows a single scrolling page of app icons in a RecyclerView, whose adapter is rebuilt on each
 * onLayoutEnd. The rebuild first calls reset to drop the RecyclerView's layer and its child views.
 * It then takes the apps of the parent AppsCustomizePagedView section whose name equals this
 * page's title; with no match it takes all apps, with the special folders placed in front. It sets
 * the recent apps as predicted items and then turns hardware layers or drawing caches back on.
 * Selection moves by scrolling the adapter's layout manager. onMeasure keeps the adapter's icon
 * height equal to the measured cell height.
 */
package com.welrovan;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.widget.RulerView;

import app.dispatch2.DispatchRunnable;
import com.welrovan.DragController;

import app.tasks.SortComparator;
import app.launcher.util.LongSparseMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AppsGridPage extends AppsPage {
    public RecyclerView recyclerView;
    public Launcher launcher;
    public DragController dragController;
    public DeviceProfile deviceProfile;
    public RulerView rulerView;
    public AppsGridAdapter gridAdapter;
    /**
     * When set, each selectCell restarts this runnable's 300 ms delay.
     */
    public ScrollRunnable pendingScrollRunnable;

    public AppsGridPage(Launcher launcher, PagedView parent, String title) {
        super(launcher, parent, title);
    }

    @Override
    public void reset() {
        // Undoes whichever of the two caching modes onLayoutEnd turned on, so the next rebuild
        // starts without stale layers.
        if (recyclerView.isHardwareAccelerated()) {
            recyclerView.setLayerType(LAYER_TYPE_NONE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        recyclerView.removeAllViewsInLayout();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    @Override
    public int getPageCount() {
        // The whole grid scrolls inside one RecyclerView, so the pager sees a single page.
        return 1;
    }

    @Override
    public void clearSelection() {
        // -1 means no row is selected.
        selectedRow = -1;
        EmptyMarker icon = selectedIcon;
        if (icon != null) {
            ((PagedViewIcon) icon).setActive(false);
            selectedIcon = null;
        }
    }

    @Override
    public void selectCell(int row, int column) {
        // Scrolls the chosen row to the top edge, with an offset of 0.
        gridAdapter.layoutManager.scrollToPositionWithOffset(row, 0);
        selectedRow = row;
        selectedColumn = column;

        ScrollRunnable runnable = pendingScrollRunnable;
        if (runnable != null) {
            // Removing the callback before reposting keeps only one pending run, so quick
            // selections delay it rather than queue several runs.
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, 300L);
        }
    }

    @Override
    public void onSelectionChanged(int position) {
        AppsGridAdapter adapter = gridAdapter;
        // The scroll target is moved down by one when the predicted list is null or empty.
        adapter.layoutManager.scrollToPositionWithOffset(
                (com.bumptech.glide.f.isNullOrEmpty(adapter.predictedItems) ? 1 : 0) + position, 0);

        AppsGridAdapter adapter1 = gridAdapter;
        ArrayList predictedItems = adapter1.predictedItems;
        if (com.bumptech.glide.f.H(predictedItems)) {
            // When the check passes, the predicted count is subtracted so that position indexes
            // appItems; for example, 3 predicted items and position 5 give appItems index 2.
            position -= predictedItems.size();
        }

        ArrayList appItems = adapter1.appItems;
        // A negative or too-large position yields a null item rather than an exception.
        ItemInfo item = position >= 0 && appItems.size() > 0 && appItems.size() > position ? (ItemInfo) appItems.get(position) : null;

        // The runnable is posted after 500 ms, presumably giving the scroll above time to take
        // effect; the item may be null.
        postDelayed(new DispatchRunnable(this, item, false, 11), 500L);
    }

    @Override
    public void clearKeyListeners() {
        ViewGroup container = getContainer();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public void onLayoutEnd() {
        // Before the RecyclerView exists there is nothing to rebuild.
        if (recyclerView == null) {
            return;
        }
        reset();

        AppsCustomizePagedView p = (AppsCustomizePagedView) pagedView;
        ArrayList appItems = new ArrayList<>();
        ArrayList folderItems = new ArrayList<>();
        AppSection appSection = null;
        String pageTitle = title;

        // The "APPS" page skips the section search, so it always shows all apps together with the
        // folders.
        if (!TextUtils.equals(pageTitle, "APPS")) {
            Iterator iterator = p.appSections.iterator();
            while (iterator.hasNext()) {
                AppSection s = (AppSection) iterator.next();
                if (TextUtils.equals(pageTitle, s.name)) {
                    appSection = s;
                    break;
                }
            }
        }

        // A title without a matching section shows all apps and folders.
        if (appSection != null) {
            appItems.addAll(appSection.apps);
            // A section page shows only its own apps, with no folders.
            folderItems.clear();
        } else {
            appItems.addAll(p.allAppItems);
            folderItems = collectFolders();
        }

        // Folders are placed before the apps in the adapter's list.
        ArrayList list = new ArrayList<>();
        list.addAll(folderItems);
        list.addAll(appItems);

        gridAdapter = new AppsGridAdapter(list, launcher, p, recyclerView);
        gridAdapter.setPredictedItems(p.recentAppItems, false);
        AppsGridAdapter adapter = gridAdapter;
        // Both the adapter and its grid layout manager take the page's current spanCount.
        int columns = adapter.columns = spanCount;
        adapter.layoutManager.setSpanCount(columns);
        recyclerView.setAdapter(gridAdapter);
        recyclerView.setLayoutManager(gridAdapter.layoutManager);

        // Mirrors reset: this uses a hardware layer when accelerated and drawing caches otherwise.
        if (recyclerView.isHardwareAccelerated()) {
            recyclerView.setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
        }
    }

    /**
     * Gathers the non-null FolderInfo values from the model's special-folder map, sorted with
     * SortComparator(2).
     */
    public final ArrayList collectFolders() {
        ArrayList list = new ArrayList<>();
        LongSparseArray folders = (LongSparseMap) launcher.model.dataCache.specialFolders;
        for (int i = 0; i < folders.size(); i++) {
            FolderInfo fi = (FolderInfo) folders.valueAt(i);
            if (fi != null) list.add(fi);
        }
        Collections.sort(list, new SortComparator(2));
        return list;
    }

    @Override
    public void setGridSize(int columns, int maxRows) {
        // The requested row limit is ignored and 6 rows are used.
        super.setGridSize(columns, 6);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DeviceProfile profile = deviceProfile;
        if (profile != null && gridAdapter != null) {
            // Once a profile and an adapter exist, the profile's gridSpan replaces the row count
            // before measuring.
            super.setGridSize(spanCount, profile.gridSpan);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppsGridAdapter adapter = gridAdapter;
        if (adapter != null) {
            int height = cellHeight;
            // The adapter is notified only when the cell height has really changed, so repeated
            // measures do not rebind every item.
            if (adapter.iconHeight != height) {
                adapter.iconHeight = height;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (d instanceof NinePatchDrawable) {
            Rect padding = new Rect();
            d.getPadding(padding);
            if (recyclerView != null) {
                // Only the vertical padding comes from the NinePatch; the sides are fixed.
                recyclerView.setPadding(5, padding.top, 15, padding.bottom);
            }
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            // This applies only to the RecyclerView's current children; views attached later are
            // not changed here.
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // The same padding is passed on to the RecyclerView, so the grid content is inset as well
        // as the page.
        super.setPaddingRelative(start, top, end, bottom);
        if (recyclerView != null) {
            recyclerView.setPaddingRelative(start, top, end, bottom);
        }
    }
}
