/*
 * A drawer page that fills its SimpleListView with apps sorted by name, showing either one
 * section's children or every app. onLayoutEnd clears the list and looks up the page title among
 * appsView.appSections. If no section matches, it falls back to allAppItems plus the apps found
 * through the launcher's special folders. collectLaunchableApps finds those apps by matching each
 * folder item's component against the loaded app list.
 */
package com.welrovan;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrovan.widget.RulerView;

import app.launcher.util.LongSparseMap;
import app.pinyin.PinyinHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AppsAlphabetPage extends AppsPage {
    public AppsCustomizePagedView appsView;
    public Launcher launcher;
    public RulerView rulerView;
    /** The drawer's app search (the launcher's), shown over the alphabet list. */
    public AppsSearchView searchView;
    public LayoutInflater inflater;
    public SimpleListView listView;

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final void reset() {
        // Children are removed and the layer type is set to 0 (LAYER_TYPE_NONE) before a new
        // adapter is attached.
        listView.removeAllViewsInLayout();
        setLayerType(0, null);
    }

    @Override
    public final void selectCell(int position, int subPosition) {
        listView.setSelection(position);
    }

    @Override
    public final void clearKeyListeners() {
        ViewGroup container = getShortcutsAndWidgets();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public final void onLayoutEnd() {
        // Until the list view is assigned, a layout pass does nothing.
        if (listView == null) {
            return;
        }
        reset();
        ArrayList items = new ArrayList();
        ArrayList extraItems = new ArrayList();
        String section = title;
        boolean matched = false;
        if (!TextUtils.equals(section, "APPS")) {
            Iterator it = appsView.appSections.iterator();
            while (it.hasNext()) {
                ItemState itemState = (ItemState) it.next();
                if (TextUtils.equals(section, itemState.label)) {
                    items.addAll(itemState.children);
                    extraItems.clear();
                    matched = true;
                    break;
                }
            }
        }
        // "APPS" and sections without a match list every app
        if (!matched) {
            items.addAll(appsView.allAppItems);
            extraItems = collectLaunchableApps();
        }
        ArrayList allItems = new ArrayList();
        // Both lists are merged without removing duplicates, so an app present in both appears
        // twice; the sort below sets the final order.
        allItems.addAll(extraItems);
        allItems.addAll(items);
        // The default locale's Collator decides the order, so names sort by that locale's rules.
        Collections.sort(allItems, new AppNameComparator(Collator.getInstance(), 0));
        listView.setAdapter(new PhotoPanel(this, allItems));
    }

    /**
     * For each item in each non-null special folder, every loaded app whose component equals the
     * item's intent component is added. Work is folders × items × apps comparisons, and an app in
     * two folders is added twice.
     */
    public final ArrayList collectLaunchableApps() {
        ArrayList apps = new ArrayList();
        Launcher launcher = this.launcher;
        // Cast to the platform LongSparseArray so the folders can be walked by index with valueAt.
        LongSparseArray folders = (LongSparseMap) launcher.model.dataCache.specialFolders;
        for (int i = 0; i < folders.size(); i++) {
            FolderInfo folderInfo = (FolderInfo) folders.valueAt(i);
            if (folderInfo != null) {
                Iterator it = folderInfo.contents.iterator();
                while (it.hasNext()) {
                    ItemInfo itemInfo = (ItemInfo) it.next();
                    Iterator appIterator = ((ArrayList) launcher.model.loaderInfo.data).iterator();
                    while (appIterator.hasNext()) {
                        AppInfo appInfo = (AppInfo) appIterator.next();
                        if (itemInfo.intent.getComponent().compareTo(appInfo.componentName) == 0) {
                            apps.add(appInfo);
                        }
                    }
                }
            }
        }
        return apps;
    }

    public AppsAlphabetPage(Launcher launcher, PagedView pagedView, String label) {
        super(launcher, pagedView, label);
    }
}
