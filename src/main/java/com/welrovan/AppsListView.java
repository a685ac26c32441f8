/*
 * Builds the scrolling, sectioned app list for one drawer page and keeps the list's drawing layers
 * and selection in step with it. onLayoutEnd picks the apps from the page title and fills a fresh
 * SectionedAppsAdapter. It groups them either by the first character of a converted label or by
 * how long ago each app was installed. It then copies the section keys and start rows into arrays,
 * attaches a pinned side header and sets the adapter. reset turns off the hardware layer or
 * drawing cache before each rebuild, and the end of onLayoutEnd turns it back on. selectCell and
 * onSelectionChanged turn flat item indices into adapter rows.
 */
package com.welrovan;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.launcher.util.LongSparseMap;
import app.pinyin.PinyinHelper;
import app.pinyin.PinyinHelper;
import app.dispatch2.DispatchRunnable;
import app.tasks.SortComparator;
import launcher.prefs.LauncherPrefs;

import com.t.launcher.cool.R;
import com.t.launcher.list.PinnedHeaderListView;
import com.welrovan.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shows its apps through listView rather than as its own cells, so the IconCellLayout hooks below
 * point layout, selection and drawing-cache work at that list.
 */
public final class AppsListView extends IconCellLayout {
  
  public Launcher launcher;
  public DeviceProfile deviceProfile;
  /**
   * onLayoutEnd returns early while this is null, but reset, selectCell and
   * setChildrenDrawingCacheEnabled use it without a check.
   */
  public PinnedHeaderListView listView;
  /**
   * Replaced by a new adapter on every onLayoutEnd; onMeasure and onSelectionChanged work on
   * whichever adapter is current.
   */
  public SectionedAppsAdapter sectionAdapter;
  public RulerView rulerView;
  
  /**
   * Undoes what the end of onLayoutEnd turns on: the list's hardware layer, or the child drawing
   * cache when not hardware accelerated, then drops the list's children so the rebuild starts
   * empty.
   */
  @Override
  public final void reset() {
    if (listView.isHardwareAccelerated()) {
      listView.setLayerType(View.LAYER_TYPE_NONE, null);
    } else {
      setChildrenDrawnWithCacheEnabled(false);
    }
    listView.removeAllViewsInLayout(); // remove all views.
    setLayerType(View.LAYER_TYPE_NONE, null);
  }
  
  @Override
  public final int getState() {
    return 1;
  }
  
  @Override
  public final void clearKeyListeners() {
    
  }
  
  /**
   * Rebuilds the adapter from nothing on every call, so the app lists, the sort preference and the
   * cell sizes are read again each time.
   */
  @Override
  public final void onLayoutEnd() {
    if (listView == null) return;
    reset(); // reset view to normal.
    System.gc();
    boolean allApps = false;
    ArrayList<AppInfo> applist = new ArrayList<AppInfo>();
    ArrayList<FolderInfo> installedGroupList = new ArrayList<FolderInfo>();
    AppSection selectedSection = null;
    // The "APPS" title selects the full list; any other title is matched against section names,
    // the first match wins, and that section's apps are copied in.
    if (TextUtils.equals(title, "APPS")) {
      allApps = true;
    } else {
      for (AppSection section : ((AppsCustomizePagedView) pagedView).appSections) {
        if (TextUtils.equals(title, section.name)) {
          selectedSection = section;
          applist.addAll(selectedSection.apps);
          installedGroupList.clear();
          break;
        }
      }
    }
    // Unknown section titles fall back to the full app list.
    if (selectedSection == null) {
      allApps = true;
    }
    // Only the full list gets the special folders; a named section passes an empty folder list to
    // the grouping below.
    if (allApps) {
      applist.addAll(((AppsCustomizePagedView) pagedView).allAppItems); // get all apps
      installedGroupList = getSortedAppsList();
    }
    // The new adapter gets empty key, start and row lists, which addItem and addItems fill; they
    // are copied into arrays once the switch has finished.
    sectionAdapter = new SectionedAppsAdapter();
    sectionAdapter.visible = true;
    sectionAdapter.sectionKeys = new ArrayList<>();
    sectionAdapter.sectionStarts = new ArrayList<>();
    new HashMap<>();
    sectionAdapter.rows = new ArrayList<>();
    sectionAdapter.launcher = launcher;
    sectionAdapter.pagedView = launcher.appsPagedView;
    PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_drawer_display_label_as_two_lines", false);
    
    // Value 1 groups by install age with the newest apps first, 2 with the oldest first; any other
    // value takes the default branch and groups by first character.
    final int appsSortOrder = LauncherPrefs.getAppsSortOrder(launcher);
    sectionAdapter.deviceProfile = deviceProfile;
    // Example: cells 90 wide and 110 high give an icon width of 110.
    sectionAdapter.iconWidth = Math.max(deviceProfile.cellHeight, deviceProfile.cellWidth);
    int padding = sectionAdapter.launcher.getResources().getInteger(R.integer.drawer_vertical_cate_padding);
    // With a 100-pixel cell height and a padding of 10 this gives 140; onMeasure later overwrites
    // it with the inherited cellHeight.
    sectionAdapter.iconHeight = (int) (deviceProfile.cellHeight * 1.3 + padding);
    switch (appsSortOrder) {
      default : {
        // The folders go in under "#" before any app is added.
        sectionAdapter.addItems("#", new ArrayList<ItemInfo2>(installedGroupList));
        PinyinHelper pinyinHelper = PinyinHelper.getInstance();
        // A converter supplied by the launcher takes priority over the shared PinyinHelper
        // instance.
        PinyinHelper nameConverter = launcher.getNameConverter();
        for (AppInfo app : applist) {
          if (app == null) {
            continue;
          }
          String tag = null;
          // Apps with no title are filed under "#".
          if (TextUtils.isEmpty(app.title)) {
            tag = "#".toUpperCase();
          } else {
            String label = app.title.toString();
            if (nameConverter != null) {
              label = nameConverter.convert(label);
            } else {
              label = pinyinHelper.toPinyin(label);
            }
            // An app whose converted label is empty is left out of the list altogether.
            if (TextUtils.isEmpty(label)) {
              continue;
            }
            // The key is the first character of the converted label. A digit or code point 160
            // becomes "#", and anything else is upper-cased, so "mail" gives "M" and "7zip" gives
            // "#".
            tag = label.substring(0, 1);
            int numeric = tag.codePointAt(0);
            if (!TextUtils.isEmpty(tag)) {
              char c = tag.charAt(0);
              if (('0' <= c) && ('9' >= c)) {
                tag = "#";
              } else if (numeric == 160) {
                tag = "#";
              }
            } else if (numeric == 160) {
              tag = "#";
            }
            tag = tag.toUpperCase();
          }
          // Apps are added in applist order; addItem decides how a repeated tag joins its section.
          sectionAdapter.addItem(tag, app);
        }
        break;
      }
      case 1 : {
        addInstallDateSections(sectionAdapter, applist, installedGroupList, 1);
        break;
      }
      case 2 : {
        addInstallDateSections(sectionAdapter, applist, installedGroupList, 2);
        break;
      }
    }
    // The adapter acts as its own indexer and gets array copies of the keys and start rows, so
    // this must run only after every item has been added.
    sectionAdapter.sectionLabels = new String[sectionAdapter.sectionKeys.size()];
    for (int i = 0; i < sectionAdapter.sectionKeys.size(); i++) {
      sectionAdapter.sectionLabels[i] = (String) sectionAdapter.sectionKeys.get(i);
    }
    sectionAdapter.sectionPositions = new Integer[sectionAdapter.sectionStarts.size()];
    for (int i = 0; i < sectionAdapter.sectionStarts.size(); i++) {
      sectionAdapter.sectionPositions[i] = (Integer) sectionAdapter.sectionStarts.get(i);
    }
    sectionAdapter.indexer = sectionAdapter;
    // Inflated against listView for layout params but not attached; the list takes it as
    // headerView instead of as a child.
    TextView sideHeader = (TextView) LayoutInflater.from(launcher).inflate(R.layout.pinned_header_listview_side_header,
        listView, false);
    listView.headerView = sideHeader;
    sideHeader.setOnClickListener(new View.OnClickListener() { // the pinned header swallows the click
          @Override
          public void onClick(View v) {
          }
        });
    if (listView.headerView != null) {
      listView.setFadingEdgeLength(0);
    }
    listView.requestLayout();
    sideHeader.setWidth(deviceProfile.cellWidth); // cell width
    // Example: a 120-pixel cell gives a 160-pixel header.
    sideHeader.setHeight(deviceProfile.cellHeight + 40); // cell height
    listView.setAdapter(sectionAdapter);
    listView.isAzList = true;
    // Turns back on what reset turned off, now that the new rows are set up.
    if (listView.isHardwareAccelerated()) {
      listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    } else {
      setChildrenDrawnWithCacheEnabled(true);
      setChildrenDrawingCacheEnabled(true);
    }
  }

  /**
   * Works on listView's children, not on this view's own children; enabling also builds each cache
   * right away.
   */
  @Override
  public final void setChildrenDrawingCacheEnabled(boolean enabled) {
    final int N = listView.getChildCount();
    for (int i = 0; i < N; i++) {
      final View view = listView.getChildAt(i);
      view.setDrawingCacheEnabled(enabled);
      if (enabled) {
        view.buildDrawingCache(true);
      }
    }
  }
  
  /**
   * Buckets apps by now minus firstInstallTime: up to one day is "today", up to seven days is "one
   * week", up to thirty days is "one month", and anything older is "long ago". For example, 3 days
   * goes to the week bucket and 10 days to the month bucket. A negative age lands in today. Empty
   * buckets add no section, and a non-empty folder section always comes first whatever the order.
   */
  public final void addInstallDateSections(SectionedAppsAdapter sectionedAppsAdapter, ArrayList<AppInfo> applist, ArrayList<FolderInfo> installedGroupList,
      final int sortOrder) {
    final Resources resources = launcher.getResources();
    if (installedGroupList.size() > 0) {
      sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_folder), new ArrayList<ItemInfo2>(installedGroupList));
    }
    final ArrayList<ItemInfo2> todayList = new ArrayList<ItemInfo2>();
    final ArrayList<ItemInfo2> lastWeekList = new ArrayList<ItemInfo2>();
    final ArrayList<ItemInfo2> lastMonthList = new ArrayList<ItemInfo2>();
    final ArrayList<ItemInfo2> longAgoList = new ArrayList<ItemInfo2>();
    for (AppInfo app : applist) {
      if (app == null) {
        continue;
      }
      // The clock is read again for each app, so an app right on a boundary can fall either way
      // during one pass.
      long mills = System.currentTimeMillis() - app.firstInstallTime;
      if (mills <= DateUtils.DAY_IN_MILLIS) {
        todayList.add(app);
      } else if (mills <= DateUtils.WEEK_IN_MILLIS) {
        lastWeekList.add(app);
      } else if (mills <= 30 * DateUtils.DAY_IN_MILLIS) {
        lastMonthList.add(app);
      } else {
        longAgoList.add(app);
      }
    }
    // Order 2 lists the buckets from oldest to newest; every other value lists them from newest to
    // oldest.
    if (sortOrder == 2) {
      if (longAgoList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_long_ago), longAgoList);
      }
      if (lastMonthList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_one_month), lastMonthList);
      }
      if (lastWeekList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_one_week), lastWeekList);
      }
      if (todayList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_today), todayList);
      }
    } else {
      if (todayList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_today), todayList);
      }
      if (lastWeekList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_one_week), lastWeekList);
      }
      if (lastMonthList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_one_month), lastMonthList);
      }
      if (longAgoList.size() > 0) {
        sectionedAppsAdapter.addItems(resources.getString(R.string.category_installed_long_ago), longAgoList);
      }
    }
  }
  
  /**
   * y is ignored; x is taken as a flat item index and the adapter maps it to a list row.
   */
  @Override
  public final void selectCell(int x, int y) {
    int target = x;
    // must get flat position here!
    SectionedAppsAdapter sectionedAppsAdapter = (SectionedAppsAdapter) listView.getAdapter();
    int actualPos = sectionedAppsAdapter.getRowForItem(target);
    listView.setSelection(actualPos);
  }

  /**
   * Starts a smooth scroll to the item's row, then counts items across the rows to find the
   * itemIndex-th one. For example, with rows [[a,b,c],[d,e]], index 3 gives d. 500 ms later it
   * posts a DispatchRunnable with that item, or with null when the index is out of range or there
   * are no rows.
   */
  @Override
  public final void onSelectionChanged(int itemIndex) {
    int actualPos = sectionAdapter.getRowForItem(itemIndex);
    listView.smoothScrollToPosition(actualPos);
    ItemInfo2 info = null;
    ArrayList<ArrayList<ItemInfo2>> zs = sectionAdapter.rows;
    if (zs.size() > 0) {
      int flatPos = 0;
      ItemInfo2 targetItem = null;
      loop : for (int i = 0; i < zs.size(); i++) {
        ArrayList<ItemInfo2> list = zs.get(i);
        for (int j = 0; j < list.size(); j++) {
          if (itemIndex == flatPos) {
            targetItem = list.get(j);
            break loop;
          }
          flatPos++;
        }
      }
      info = targetItem;
    }
    postDelayed(new DispatchRunnable(this, info, false, 12), 500);
  }

  /**
   * Once both are set, the size is forced to pageWidth by allAppsPageHeight through
   * super.updateSize, which skips this class's width-only override. After measuring, the inherited
   * cellHeight replaces the adapter's icon height.
   */
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (deviceProfile != null && sectionAdapter != null) {
      int selfWidth = pageWidth;
      int selfHeight = deviceProfile.allAppsPageHeight;
      super.updateSize(selfWidth, selfHeight);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (sectionAdapter != null) {
      sectionAdapter.iconHeight = cellHeight;
    }
  }
  
  /**
   * The width is passed for both sides, so (720, 1200) becomes (720, 720) and the height argument
   * has no effect.
   */
  @Override
  public final void updateSize(int selfWidth, int selfHeight) {
    // we only care width here!
    super.updateSize(selfWidth, selfWidth);
  }
  
  /**
   * For a nine-patch background the list keeps 5 pixels on the left and 15 on the right, and takes
   * its top and bottom padding from the nine-patch.
   */
  @Override
  public final void setBackgroundDrawable(Drawable d) {
    super.setBackgroundDrawable(d);
    if (d instanceof NinePatchDrawable) {
      Rect rect = new Rect();
      d.getPadding(rect);
      if(listView != null) {
          listView.setPadding(5, rect.top, 15, rect.bottom);
      }
    }
  }
  
  /**
   * Applies the same nine-patch padding rule as setBackgroundDrawable, for the newer setter.
   */
  @Override
  public final void setBackground(Drawable background) {
    super.setBackground(background);
    if (background instanceof NinePatchDrawable) {
        Rect rect = new Rect();
        background.getPadding(rect);
        if(listView != null) {
            listView.setPadding(5, rect.top, 15, rect.bottom);
        }
    }
  }
  
  /**
   * Collects the non-null special folders from the model's data cache and sorts them with
   * comparator mode 3.
   */
  public final ArrayList<FolderInfo> getSortedAppsList() {
    ArrayList<FolderInfo> list = new ArrayList<FolderInfo>();
    LongSparseArray longSparseArray = (LongSparseMap) launcher.model.dataCache.specialFolders;
    for (int i = 0, s = longSparseArray.size(); i < s; i++) {
      FolderInfo folderInfo = (FolderInfo) longSparseArray.valueAt(i);
      if (folderInfo != null) {
        list.add(folderInfo);
      }
    }
    Collections.sort(list, new SortComparator(3));
    return list;
  }
  
  /**
   * The public fields stay null here and must be set before layout, measuring or selection use
   * them.
   */
  public AppsListView(Launcher launcher, PagedView pagedView, String key) {
    super(launcher, pagedView, key);
  }
}
