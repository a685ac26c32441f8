/*
 * Screen for setting a custom drawer app order on a paged grid. onCreate copies the launcher's app
 * list, prepares and filters it, then loadSortedApps reads the saved drawer rows: with none it
 * sorts alphabetically and queues a new entry per app; otherwise it records the largest saved row
 * position and id and sorts with AppItemComparator. The pager gets one indicator marker per page
 * and an IconPackAdapter. The Done button's ButtonClickListener later writes the queued newApps
 * and updatedApps, while appsByKey maps flattened component names to their entries.
 */
package com.app.draggablegridviewpager;

import app.tasks.IconPackAdapter;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;

import androidx.appcompat.app.ActionBar;

import com.welrovan.AppInfo;
import com.welrovan.BaseCompatActivity;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherModel;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import app.data.DrawerDbHelper;
import app.data.DrawerEntry;
import launcher.prefs.LauncherPrefs;
import app.data.store.TaskHolder;
import app.ui.TaggedDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class DraggableGridViewPagerTestActivity extends BaseCompatActivity {
    public IconPackAdapter adapter;
    public DraggableGridViewPager gridPager;

    /**
     * True when no saved rows existed at load time; persistItems then builds entries instead of
     * inserting them.
     */
    public boolean isFirstLoad = false;
    /**
     * Largest saved _id (index) and row position seen in loadSortedApps; both start at 0, so
     * neither drops below 0.
     */
    public int maxItemId = 0;
    public int maxPosition = 0;

    public Drawable defaultIcon;
    public TaskHolder drawerDb;
    public HashMap<String, DrawerEntry> appsByKey;

    public ArrayList apps, removedApps;
    public ArrayList<DrawerEntry> newApps, updatedApps;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.draggable_grid_view_pager_test);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sort_style_custom);
        }

        LauncherAppState app = LauncherAppState.getInstance(this);
        // Cloned so sorting and filtering here leave the model's own list unchanged.
        apps = (ArrayList) ((ArrayList) app.model.loaderInfo.data).clone();

        Launcher.prepareAppList(this, apps);
        Launcher.filterAppList(this, apps);

        newApps = new ArrayList();
        removedApps = new ArrayList();
        updatedApps = new ArrayList();
        appsByKey = new HashMap();

        defaultIcon = app.iconCache.getDefaultIcon();

        drawerDb = TaskHolder.getSortInstance(this);
        // Load failures are swallowed, leaving apps in their filtered order.
        try {
            loadSortedApps();
        } catch (Exception e) {
        }

        gridPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);

        int columnCount =  LauncherPrefs.getDrawerGridColumnSize(this);
        int rowCount =  LauncherPrefs.getDrawerGridRowSize(this);

        int itemCountPerPage = columnCount * rowCount;
        // Ceiling division: 4 columns by 5 rows gives 20 per page, so 45 apps make 2 full pages
        // plus 1 partial page, 3 in all. Both grid sizes must be non-zero or the division throws.
        int pageCount = apps.size() / itemCountPerPage + (apps.size() % itemCountPerPage == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            ArrayList markers = pageIndicator.markers;
            // Clamped to the list bounds so add cannot throw; the marker goes into the list and
            // into the layout at the same index so the two stay aligned.
            int index = Math.max(0, Math.min(i, markers.size()));
            PageIndicatorMarker marker = (PageIndicatorMarker) pageIndicator.inflater.inflate(R.layout.drag_page_indicator_marker, pageIndicator, false);

            View view = marker.activeDot;
            if (view != null) {
                // New markers start dimmed; PageIndicator.onPageSelected raises the selected one
                // to full opacity.
                view.setAlpha(0.5f);
            }

            markers.add(index, marker);

            pageIndicator.addView(marker, index);
        }

        adapter = new IconPackAdapter(this, this);
        DraggableGridViewPager pager = gridPager;
        Adapter oldAdapter = pager.adapter;
        ViewGroupDataSetObserver observer = pager.dataSetObserver;
        // Detaching from a previous adapter first stops its changes from reaching this pager, and
        // the old children and scroll position are reset before the new views are added.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
            pager.removeAllViews();
            pager.currentPage = 0;
            pager.scrollTo(0, 0);
        }
        pager.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // One child view per adapter item is created up front, with no view to reuse.
        for (int i = 0; i < pager.adapter.getCount(); i++) {
            pager.addView(pager.adapter.getView(i, null, pager));
        }

        gridPager.pageChangeListener = new TaggedDispatcher(pageIndicator, 19);

        gridPager.itemClickListener = new NoOpItemClickListener();
        gridPager.itemLongClickListener = new ConsumeItemLongClickListener();
        gridPager.rearrangeListener = new TaggedDispatcher(this, 20);

        View cancel = findViewById(R.id.cancel);
        View done = findViewById(R.id.done);

        cancel.setOnClickListener(new ButtonClickListener(this, 0));
        done.setOnClickListener(new ButtonClickListener(this, 1));
    }

    /**
     * On first load, builds one DrawerEntry per app, with rowId equal to its position in the
     * sorted list, and queues it in newApps for the Done button to insert. Otherwise it inserts
     * entries already queued, with ids following maxItemId (maxItemId 12 gives 13 and 14 for two
     * entries), and records each stored row id in the entry's index.
     */
    public final void persistItems(ArrayList list) {
        int size = this.apps.size();

        if (this.isFirstLoad) {
            for (int i = 0; i < size; i++) {
                AppInfo app = (AppInfo) this.apps.get(i);

                DrawerEntry drawerEntry = new DrawerEntry();
                drawerEntry.appName = app.title.toString();
                drawerEntry.componentName = app.componentName.flattenToString();
                drawerEntry.rowId = i;

                this.appsByKey.put(drawerEntry.componentName, drawerEntry);

                this.newApps.add(drawerEntry);
            }
        } else {
            list.size();

            if (!this.newApps.isEmpty()) {
                if (this.drawerDb == null) {
                    this.drawerDb = TaskHolder.getSortInstance(this);
                }

                if (this.newApps.size() > 0) {
                    for (int i = 0; i < this.newApps.size(); i++) {
                        DrawerEntry temp = (DrawerEntry) this.newApps.get(i);
                        TaskHolder holder = this.drawerDb;
                        long id = this.maxItemId + i + 1;
                        long result = -1L;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("_id", Long.valueOf(id));
                            TaskHolder.fillValues(values, temp);
                            result = ((DrawerDbHelper) holder.payload).getWritableDatabase().insert("drawer", null, values);
                        } catch (Exception e) {
                        }
                        // insert returns -1 on failure, and the catch leaves result at -1, so only
                        // stored entries get an index and a map slot.
                        if (result != -1L) {
                            temp.index = (int) result;
                            this.appsByKey.put(temp.componentName, temp);
                        }
                    }

                    // Cleared even when some inserts failed.
                    this.newApps.clear();
                }
            }
        }

    }

    public final void loadSortedApps() {
        ArrayList dbItems = this.drawerDb.getDrawerItems();
        // An empty table means a first run: apps are sorted with the collator so the initial
        // rowIds follow alphabetical order.
        if (dbItems.size() == 0) {
            this.isFirstLoad = true;
            Collections.sort(this.apps, LauncherModel.getCollator());
            this.persistItems(dbItems);
        } else {
            this.isFirstLoad = false;
            this.appsByKey.clear();
            Iterator iterator = dbItems.iterator();

            while(iterator.hasNext()) {
                DrawerEntry item = (DrawerEntry) iterator.next();
                this.appsByKey.put(item.componentName, item);
                int temp = item.rowId;
                int tempPos = this.maxPosition;
                // Running maxima: rows with rowId 3 and 7 and index 10 and 4 leave maxPosition 7
                // and maxItemId 10.
                this.maxPosition = temp > tempPos ? temp : tempPos;
                temp = item.index;
                tempPos = this.maxItemId;
                this.maxItemId = temp > tempPos ? temp : tempPos;
            }

            // Sorted only after the loop has filled appsByKey and the maxima.
            Collections.sort(this.apps, new AppItemComparator(this, 0));
            this.persistItems(dbItems);
        }

    }

    @Override
    public final void onDestroy() {
        // Entries still queued are discarded when the screen is destroyed.
        this.appsByKey.clear();
        this.newApps.clear();
        this.updatedApps.clear();
        this.removedApps.clear();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Paired with onResume so MobclickAgent session timing covers only the time the screen is
        // in front.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
