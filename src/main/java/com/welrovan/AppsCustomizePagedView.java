/*
 * Builds, fills and animates the pages of the app drawer. A sorted master list of apps, plus
 * optional named group sections, is turned into a page count. One page view is then created per
 * page, in the style the drawer orientation preference selects, and recent items, drawer folders
 * and app icons are bound into each page's cells. Changes to the app list edit allAppItems and
 * appSections and end in requestRelayout, which recomputes the page grid and invalidates page
 * data. Drags that start on drawer icons or folders go to the workspace, and scrolling drives page
 * layers and a page transition effect.
 */
package com.welrovan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.click.ActionClickListener;
import com.da.config.AdMobBean;
import com.app.draggablegridviewpager.AppItemComparator;
import com.app.draggablegridviewpager.AppOrderComparator;
import com.t.launcher.cool.R;
import com.t.launcher.list.PinnedHeaderListView;
import com.welrovan.widget.RulerView;
import com.welrovan.widget.WidgetMarker;
import com.welrovan.widget.WidgetPreviewAnimator;
import app.data.DrawerEntry;
import app.pinyin.PinyinHelper;
import launcher.prefs.LauncherPrefs;
import recent.RecentItem;
import recent.RecentItemStore;
import app.widget2.WidgetSortComparator;
import app.data.store.TaskHolder;
import app.tasks.SortComparator;
import transition.TransitionEffect;
import app.ui.TaggedDispatcher;
import app.launcher.util.LongSparseMap;
import app.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as drag source, click, key and launcher transition listener for its own icons; several
 * of these callbacks, such as onWidgetPressed and onPageHidden, are empty.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, DragController, WidgetMarker, OnIconClickListener, WidgetPressListener,
        LauncherTransitionable, EmptyCallback {
    /**
     * lastUpdateTime of the package queried in buildRecentAppList; bindPage shows the new badge
     * only for apps installed after this time.
     */
    public static long launcherLastUpdateTime;
    public static final int defaultSectionIndex = 0;
    /**
     * Size of this view minus its padding, set on the first measure that has data and used as the
     * AT_MOST bound when setupPageView measures a page.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Page count of the main APPS list only, counting recent items, folders and apps together;
     * section pages come after these and are not included.
     */
    public int pageCount;
    /**
     * While true, requestRelayout only sets layoutPending instead of recomputing the grid.
     */
    public boolean layoutSuspended;
    public boolean layoutPending;
    public TransitionEffect pageTransition;
    /** Whether the drawer's icons may be dragged out. */
    public boolean canDrag = true;
    public String transitionEffectName;
    /**
     * Section key to position map; reloadSectionIndex empties it before a background load refills
     * it.
     */
    public HashMap sectionIndexMap;
    public WidgetPreviewAnimator widgetOverlay;
    public int iconPadding;
    public View selectedView;
    public ColorStateList selectedTextColors;
    public Launcher launcher2;
    public PagedViewIcon currentIcon;
    /**
     * Items placed in the first cells of page 0, rebuilt by buildRecentAppList and possibly ending
     * in blank padding entries; computePageGrid replaces null with an empty list so bindPage can
     * read its size.
     */
    public ArrayList recentAppItems;
    public ArrayList recentFallbackItems;
    public Bitmap newInstalledBitmap;
    public Bitmap newUpdatedBitmap;
    public Bitmap newAdBitmap;
    public String searchText;
    /**
     * Only the value 1 is accepted; rebuildPages, getPageIndicatorText and
     * getCurrentPageCenterIndex throw for anything else.
     */
    public int contentType = 1;
    /**
     * An index into allAppItems, not a page number: onMeasure divides it by the cells per page to
     * pick the first page, and -1 means start on page 0.
     */
    public int pendingPageIndex = -1;
    public final HyperbolicInterpolator scrollInterpolator = new HyperbolicInterpolator(0.5F);
    public final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.9F);
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4.0F);
    /**
     * Set by setAppList; buildRecentAppList only consults the usage fallback list while it is
     * true.
     */
    public boolean appsNeedReload = false;
    /**
     * Folders picked up by the current drag; finishDrag reads only the first entry and then
     * empties the list.
     */
    public final ArrayList selectedFolders = new ArrayList<>();
    /**
     * Pool of icon views pulled off pages by rebuildPages and reused by bindPage before any new
     * icon is inflated.
     */
    public final ArrayList recycledIcons = new ArrayList<>();
    /**
     * Copied into each new page's container by createPageView; true only when full labels are
     * allowed and the label height is the two-line value.
     */
    public boolean singleLineLabels = false;
    public boolean backgroundVisible = true;
    public String sortMode;
    public final LayoutInflater inflater;
    /**
     * Master list kept in getAppComparator order; filterHiddenApps relies on that order for its
     * binary-search inserts.
     */
    public ArrayList allAppItems;
    public ArrayList<AppSection> appSections;
    /**
     * Holds the application's IconCache; its iconPackLoader decides which icons are added to
     * launcher2.highlightedIcons.
     */
    public final IconCache hiddenAppsManager;

    /** List mode is the drawer slide orientation value of index 2 (buildSectionIndex reads it the same way). */
    public final boolean isListMode() {
        return TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(getContext()),
                getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2]);
    }

    /**
     * Reads the drawer orientation into sortMode and caches the inflater and the IconCache. The
     * styled attributes are obtained and recycled at once, and accessibility importance is raised
     * to YES only when it was left at AUTO.
     */
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sortMode = LauncherPrefs.getDrawerSlideOrientation(context);
        this.inflater = LayoutInflater.from(context);
        context.getPackageManager();
        this.allAppItems = new ArrayList();
        this.appSections = new ArrayList();
        this.hiddenAppsManager = LauncherAppState.getInstance(context).iconCache;
        context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0).recycle();
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Maps each section key to the position of its first app. Titles go through the launcher's
     * section formatter when there is one, otherwise through pinyin. In list mode the value is a
     * running count of sections. Otherwise it is the app index shifted by the folder count.
     * Example in grid mode with two folders and apps Alpha, Apple, Bravo: A maps to 2, Apple is
     * skipped, and B maps to 4.
     */
    public static HashMap buildSectionIndex(AppsCustomizePagedView view, ArrayList apps, boolean ignoreInit) {
        HashMap sectionMap = new HashMap();
        PinyinHelper formatter = PinyinHelper.getInstance();
        int folderCount = ((LongSparseMap) view.launcher2.model.dataCache.specialFolders).size();
        // With ignoreInit set, the folder offset is dropped and no '#' entry is forced in at the
        // end.
        if (ignoreInit)
            folderCount = 0;
        boolean isListMode = TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(view.launcher2), view.launcher2.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2]);
        PinyinHelper sectionFormatter = view.launcher2.getSectionFormatter();
        int sectionCount = 0;
        for (int i = 0; i < apps.size(); i++) {
            AppInfo appInfo = (AppInfo) apps.get(i);
            if ((appInfo != null) && (!TextUtils.isEmpty(appInfo.title))) {
                CharSequence title = appInfo.title;
                String section;
                if (sectionFormatter != null) {
                    section = sectionFormatter.getSection(title);
                } else {
                    String pinyin = formatter.toPinyin(title.toString());
                    if (TextUtils.isEmpty(pinyin))
                        continue;
                    // Only a leading digit keeps the '#' key; any other first character becomes
                    // the key and is upper-cased below. So pinyin "3dmaps" falls under '#' and
                    // "maps" under 'M'.
                    String first = pinyin.substring(0, 1);
                    // 数字开头的归入 "#"
                    String letter = "#";
                    if (!TextUtils.isEmpty(first)) {
                        char c = first.charAt(0);
                        if (('0' > c) || ('9' < c)) {
                            letter = first;
                        }
                    } else {
                        letter = first;
                    }
                    section = letter.toUpperCase();
                }
                // Keeps only the first position per key, so each value points at where its section
                // begins as long as the apps arrive sorted.
                if (sectionMap.containsKey(section)) continue;
                if (isListMode) {
                    sectionMap.put(section, sectionCount);
                    sectionCount++;
                } else {
                    sectionMap.put(section, i + folderCount);
                }
            }
        }
        // When folders exist, '#' is set to 0, replacing any position a digit-led title gave it.
        if (folderCount > 0) {
            sectionMap.put("#", 0);
        }
        return sectionMap;
    }

    /**
     * Linear search on the component of each entry's intent, so the list need not be sorted;
     * returns -1 for a null list or when nothing matches.
     */
    public static int indexOfApp(ArrayList apps, AppInfo appInfo) {
        if (apps == null) return +-1;
        ComponentName componentName = appInfo.intent.getComponent();
        int count = apps.size();
        for (int j = 0; j < count; j++) {
            if (!((AppInfo) apps.get(j)).intent.getComponent().equals(componentName)) continue;
            return j;
        }
        return +-1;
    }

    /**
     * Picks the drawer sort from the apps sort order preference. Order 0 and unknown values use
     * the model collator, and orders 1 and 2 use the two shared model comparators. Order 3 builds
     * an order map from the stored drawer entries, and order 4 ranks apps by recent usage. A null
     * context or the 'Vertical with category' orientation also gets the collator. Orders 3 and 4
     * build a new comparator on every call.
     */
    public static Comparator getAppComparator(Context context) {
        if (context != null && !TextUtils.equals("Vertical with category", LauncherPrefs.getDrawerSlideOrientation(context))) {
            switch (LauncherPrefs.getAppsSortOrder(context)) {
                case 0:
                default:
                    return LauncherModel.getCollator();
                case 1:
                    return LauncherModel.sSmallPool;

                case 2:
                    return LauncherModel.sLargePool;

                case 3:
                    AppOrderComparator orderComparator = new AppOrderComparator();
                    TaskHolder instance = TaskHolder.getSortInstance(context);
                    orderComparator.orderMap = new HashMap();
                    ArrayList entries = instance.getDrawerItems();
                    // useDefaultOrder is set exactly when the store has no drawer entries.
                    if (entries.size() == 0)
                        orderComparator.useDefaultOrder = true;
                    else
                        orderComparator.useDefaultOrder = false;
                    // Keyed by component name, so a later entry for the same component replaces an
                    // earlier one.
                    Iterator<DrawerEntry> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        DrawerEntry entry = iterator.next();
                        orderComparator.orderMap.put(entry.componentName, entry);
                    }
                    return orderComparator;

                case 4:
                    AppItemComparator itemComparator = new AppItemComparator(1);
                    itemComparator.source = new ArrayList();
                    // Component names are copied in the store's usage order, and that order
                    // becomes the comparator's source list.
                    ArrayList recentItems = RecentItemStore.getInstance(context).getItemsByUsage();
                    for (int j = 0; j < recentItems.size(); j++) {
                        ((ArrayList) itemComparator.source).add(((RecentItem) recentItems.get(j)).componentName);
                    }
                    return itemComparator;
            }
        }
        return LauncherModel.getCollator();
    }

    /**
     * Applies the visibility to every direct child except the delete container, which keeps its
     * own state.
     */
    public static void setChildrenVisibility(ViewGroup viewGroup, int visibility) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (viewGroup.getChildAt(i).getId() != R.id.celllayout_delete_container)
                viewGroup.getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    public final int getPageOffset(int page) {
        return 0;
    }

    /**
     * Fills one page. In paged mode (dragEnabled false) it first picks the page's app list by
     * title and works out the slice of that list the page shows. It then places recent items and
     * folders on page 0, followed by the slice's app icons. In the other mode it only finishes the
     * page layout and clears the bottom margin. In both modes it then shows the A–Z ruler only for
     * sort order 0 with the quick-bar preference on, and hides this view's indicator when it has
     * fewer than two children.
     */
    @Override
    public final void bindPage(int index, boolean immediate) {
        if (!dragEnabled) {
            IconCellLayout layout = (IconCellLayout) getPageAt(index);
            ArrayList apps = new ArrayList();
            boolean found = false;
            int offset = 0;
            // APPS pages show the whole master list. Any other title is looked up among the
            // sections, whose startPage is subtracted from index below. An unknown title falls
            // back to the master list with offset 0.
            if (TextUtils.equals(layout.title, "APPS")) {
                apps.addAll(allAppItems);
            } else {
                Iterator<AppSection> iterator = appSections.iterator();
                while (iterator.hasNext()) {
                    AppSection appSection = iterator.next();
                    if (!TextUtils.equals(layout.title, appSection.name))
                        continue;
                    apps.addAll(appSection.apps);
                    offset = appSection.startPage;
                    found = true;
                    break;
                }
                if (!found) apps.addAll(allAppItems);
            }
            boolean isRtl = isLayoutDirectionRtl();
            LongSparseArray folders = ((LongSparseMap) launcher2.model.dataCache.specialFolders);
            int folderCount = folders.size();
            // Folders are only counted on APPS pages; section pages hold no folders.
            int pageFolderCount = (TextUtils.equals(layout.title, "APPS") ? folderCount : 0);
            int itemCount = cellCountX * cellCountY;
            // Worked slice for a 4x5 grid (20 cells) with 2 folders and 4 recent items on APPS.
            // Page 0 takes apps 0..13, because 6 cells go to recent items and folders. Page 1
            // starts at 20 - 2 - 4 = 14 and ends at min(34, size), so no app is skipped or
            // repeated across the page break.
            int start = (index - offset) * itemCount;
            int end = Math.min(start + itemCount - pageFolderCount - recentAppItems.size(), apps.size());
            // Later pages shift back by the cells page 0 spent on folders and, on APPS, on recent
            // items, and then take a full page.
            if (index > 0) {
                start = start - pageFolderCount - (TextUtils.equals(layout.title, "APPS") ? recentAppItems.size() : 0);
                end = Math.min(start + itemCount, apps.size());
            }

            if (LauncherPrefs.getAppsSortOrder(launcher2) == 0) {
                PreferenceManager.getDefaultSharedPreferences(launcher2).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
            }
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(0, 0, 0,
                    launcher2.getResources().getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset));
            // Clears the page first so rebinding the same page does not stack icons.
            layout.removeAllViewsOnPage();

            if (index == 0) {
                // 第一页先放最近应用，再放文件夹
                int cell = 0;
                for (int i = 0; i < recentAppItems.size(); i++) {
                    AppInfo appInfo = (AppInfo) recentAppItems.get(i);
                    PagedViewIcon icon;
                    // Reuses the last pooled icon, detaching it from any old parent because a view
                    // can have only one parent; otherwise a new icon is inflated.
                    if (com.bumptech.glide.f.H(recycledIcons)) {
                        icon = (PagedViewIcon) recycledIcons.remove(recycledIcons.size() - 1);
                        if (icon.getParent() != null) {
                            ((ViewGroup) icon.getParent()).removeView(icon);
                        }
                    } else {
                        icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
                    }

                    // Cells fill row by row: with 4 columns, cell 5 is column 1 of row 1. In
                    // right-to-left layouts the column is mirrored, so column 1 becomes column 2.
                    int cellX = cell % cellCountX;
                    int cellY = cell / cellCountX;
                    if (isRtl) {
                        cellX = cellCountX - cellX - 1;
                    }

                    // bindAppIcon sets borders, listeners and badge from position i among the
                    // recent items.
                    bindAppIcon(icon, (AppListEntry) appInfo, i);
                    layout.addViewToCellLayout(icon, -1, cell, new CellLayout.LayoutParams(cellX, cellY, 1, 1), false);
                    cell++;
                }

                ArrayList folderList = new ArrayList();
                for (int i = 0; i < folders.size(); i++) {
                    FolderInfo folderInfo = (FolderInfo) folders.valueAt(i);
                    if (folderInfo != null) folderList.add(folderInfo);
                }
                // Sorting with SortComparator(4) gives the folder cells that comparator's order
                // instead of the sparse array's order by folder id.
                Collections.sort(folderList, new SortComparator(4));

                for (int i = 0; i < folderList.size(); i++) {
                    FolderInfo folderInfo = (FolderInfo) folderList.get(i);
                    FolderIcon folderIcon = FolderIcon.inflateFolderIconWithLayout(R.layout.folder_icon, launcher2, layout, folderInfo);
                    int labelColor = LauncherPrefs.getFolderIconLabelColor(launcher2);
                    BubbleTextView bubbleTextView = folderIcon.mFolderName;
                    if (bubbleTextView != null)
                        bubbleTextView.setTextColor(labelColor);
                    // Each folder icon gets this view's long-click, touch and key listeners so it
                    // can be dragged like an app icon; its label takes the folder label color
                    // preference.
                    folderIcon.updateNameVisibility(true);
                    folderIcon.setOnLongClickListener(this);
                    folderIcon.setOnTouchListener(this);
                    folderIcon.setOnKeyListener(this);
                    int cellX = cell % cellCountX;
                    int cellY = cell / cellCountX;
                    if (isRtl) {
                        cellX = cellCountX - cellX - 1;
                    }

                    layout.addViewToCellLayout(folderIcon, -1, cell, new CellLayout.LayoutParams(cellX, cellY, 1, 1), false);
                    cell++;
                }
            }

            ArrayList boundApps = new ArrayList();
            ArrayList boundImages = new ArrayList();
            // 三天前
            long newThreshold = System.currentTimeMillis() - 259200000L;
            HashMap launchTimes = RecentItemStore.getInstance(launcher2).getLaunchTimes();
            for (int i = start; i < end; i++) {
                AppInfo appInfo = null;
                // An index outside the list leaves appInfo null through the caught exception, and
                // that cell is skipped.
                try {
                    appInfo = (AppInfo) apps.get(i);
                } catch (Exception e) {
                }

                if (appInfo != null) {
                    PagedViewIcon icon;
                    if (com.bumptech.glide.f.H(recycledIcons)) {
                        icon = (PagedViewIcon) recycledIcons.remove(recycledIcons.size() - 1);
                        icon.setBorders(false, false, false);
                        if (icon.getParent() != null) {
                            ((ViewGroup) icon.getParent()).removeView(icon);
                        }
                    } else {
                        icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
                    }

                    icon.applyFromInfo(appInfo, this);
                    icon.setOnClickListener(this);
                    icon.setOnLongClickListener(this);
                    icon.setOnTouchListener(this);
                    icon.setOnKeyListener(this);
                    Long launchTime = (Long) launchTimes.get(appInfo.componentName);
                    // An app never launched uses the threshold as its launch time, so only the two
                    // install-time tests decide its badge.
                    if (launchTime == null) launchTime = newThreshold;
                    long installTime = appInfo.firstInstallTime;
                    icon.setNewBadgeVisible(installTime > newThreshold && installTime > launcherLastUpdateTime && installTime > launchTime);
                    // Icons for which the icon pack loader has an icon are added to
                    // launcher2.highlightedIcons.
                    if (hiddenAppsManager.iconPackLoader != null) {
                        Intent intent = appInfo.intent;
                        if (intent != null && intent.getComponent() != null
                                && hiddenAppsManager.iconPackLoader.hasIconFor(appInfo.intent.getComponent()))
                            launcher2.highlightedIcons.add(icon);
                    }

                    // On page 0 the app slice begins after the recent and folder cells. With 4
                    // recent items and 2 folders, the first app lands in cell 6, which is column 2
                    // of row 1 in a 4-column grid.
                    int cell = i - start;
                    if (index == 0) cell = cell + pageFolderCount + recentAppItems.size();
                    int cellX = cell % cellCountX;
                    int cellY = cell / cellCountX;
                    if (isRtl) {
                        cellX = cellCountX - cellX - 1;
                    }

                    layout.addViewToCellLayout(icon, -1, i + pageFolderCount, new CellLayout.LayoutParams(cellX, cellY, 1, 1), false);
                    boundApps.add(appInfo);
                    boundImages.add(appInfo.iconBitmap);
                }
            }
            // Refreshes hardware layers now that the page's children have changed.
            updatePageLayers();
        } else {
            ((IconCellLayout) getPageAt(index)).onLayoutEnd();
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        AppsCustomizeTabHost host = launcher2.appsCustomizeTabHost;
        Context context = host.context;
        // The quick bar preference defaults to on when it has never been set.
        if (LauncherPrefs.getAppsSortOrder(context) == 0 && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true)) {
            if (host.pageIndicator != null) {
                host.pageIndicator.setVisibility(View.VISIBLE);
            }

        } else if (host.pageIndicator != null) {
            host.pageIndicator.setVisibility(View.GONE);
        }
        if (pageIndicator != null) {
            if (pageIndicator.getChildCount() < 2) pageIndicator.setVisibility(View.GONE);
            else
                pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores its argument and reports the last child as the last page.
     */
    @Override
    public final int getLastPageIndex(int index) {
        return getChildCount() - 1;
    }

    /**
     * Tears down and recreates every page view. Icons are pulled from each page's container into
     * recycledIcons for bindPage, and all pages are removed. The label height is then chosen, one
     * page is added per visible section, and pageCount APPS pages follow. dataReady stays false
     * until the rebuild ends.
     */
    @Override
    public final void rebuildPages() {
        dataReady = false;
        for (int k = 0; k < getChildCount(); k++) {
            CellLayout layout = (CellLayout) getPageAt(k);
            ArrayList recycled = recycledIcons;
            ArrayList icons = new ArrayList();
            if (layout.shortcutsAndWidgets.getChildCount() > 0) {
                // Walks the children from last to first so each removal does not shift the
                // children still to visit.
                for (int i = layout.shortcutsAndWidgets.getChildCount() - 1; i >= 0; i--) {
                    View child = layout.shortcutsAndWidgets.getChildAt(i);
                    layout.shortcutsAndWidgets.removeView(child);
                    if ((child instanceof PagedViewIcon)) {
                        icons.add((PagedViewIcon) child);
                    }
                }
            }
            recycled.addAll(icons);
        }
        removeAllViews();
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        // Resets to single-line height first. Two-line height is used only when two-line labels
        // are allowed, the preference is on and the drawer is not horizontal.
        deviceProfile.labelHeight = deviceProfile.labelHeightSingle;
        boolean singleLineFullLabels;
        if (Launcher.allowTwoLineLabels) {
            Launcher launcher2 = this.launcher2;
            int[] defaultGridSize = LauncherPrefs.defaultGridSize;
            if ((PreferenceManager.getDefaultSharedPreferences(launcher2).getBoolean("pref_drawer_display_label_as_two_lines", false)) && (!LauncherPrefs.isDrawerSlideHorizontal(this.launcher2))) {
                deviceProfile.labelHeight = deviceProfile.labelHeightDouble;
            }
        }

        // True only for full labels at two-line height; createPageView hands this to every new
        // page.
        if ((deviceProfile.allAppsFullLabels) && (deviceProfile.labelHeight == deviceProfile.labelHeightDouble)) {
            singleLineFullLabels = true;
        } else {
            singleLineFullLabels = false;
        }
        singleLineLabels = singleLineFullLabels;
        if (contentType != 1) {
            throw new RuntimeException("Invalid ContentType");
        }
        if (Launcher.appGroupsEnabled) {
            if ((appSections != null) && (appSections.size() > 0)) {
                // Sections are added from last to first, and APPS pages after them. Because
                // getPageAt reverses child order, APPS pages get the lowest page indices and the
                // sections follow in list order, one view each.
                int k = appSections.size() - 1;
                while (k >= 0) {
                    IconCellLayout layout = createPageView(((AppSection) appSections.get(k)).name);
                    setupPageView(layout);
                    addView(layout, new SizedLayoutParams(-1, -1));
                    k--;
                }
            }
        }
        int count = pageCount;
        // Only orientation values 0 and 1 register this view as launcher2.pagedAppsView; any other
        // orientation clears it.
        if ((contentType == 1) && (TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(launcher2), getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0])
                || TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(launcher2), getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1]))) {
            launcher2.pagedAppsView = this;
        } else {
            launcher2.pagedAppsView = null;
        }
        int k = 0;
        while (true) {
            if (k >= count)
                break;
            IconCellLayout layout = createPageView("APPS");
            setupPageView(layout);
            addView(layout, new SizedLayoutParams(-1, -1));
            k++;
        }

        dataReady = true;
    }

    @Override
    public final String getPageIndicatorText() {
        // nextPage is -1 when no scroll target is set, and then the current page is used; page 0
        // of 3 is formatted with the numbers 1 and 3.
        int page = this.nextPage;
        if (page == -1) page = currentPage;
        if (contentType != 1) {
            throw new RuntimeException("Invalid ContentType");
        }
        int count = pageCount;
        return String.format(getContext().getString(R.string.apps_customize_apps_scroll_format), Integer.valueOf(page + 1), Integer.valueOf(count));
    }

    /**
     * Starts a drag only if the base class accepts it. App icons and folder icons both get the
     * drag outline and label highlight, and a folder's info is also kept in selectedFolders for
     * finishDrag. Any other accepted view skips that setup but still returns true.
     */
    @Override
    public final boolean beginDrag(View view) {
        if (!super.beginDrag(view)) return false;
        if ((view instanceof PagedViewIcon)) {
            beginIconDrag(view);
        } else if ((view instanceof FolderIcon)) {
            beginIconDrag(view);
            FolderInfo folderInfo = ((FolderIcon) view).mFolderInfo;
            selectedFolders.add(folderInfo);
        }
        // The drawer makes way for the home screen, which takes the drop (spring-loaded mode).
        launcher2.enterSpringLoadedMode(false);
        return true;
    }

    /**
     * Page indices run opposite to child order; see getReversedChildIndex.
     */
    @Override
    public final View getPageAt(int index) {
        return getChildAt(getReversedChildIndex(index));
    }

    @Override
    public final void checkLongPressCancel(MotionEvent event) {
    }

    /**
     * Merges apps into the sorted master list after dropping those named in the hidden-apps or
     * private-folder preferences. Each remaining app goes in at its binary-search position, so
     * allAppItems and every dirty section must already be sorted with getAppComparator. An app
     * that compares equal to one already present is not added again. The passed list loses its
     * hidden entries, and with updateSections every section's dirty flag is cleared at the end.
     */
    public final void filterHiddenApps(ArrayList apps, boolean updateSections) {
        String hiddenApps = LauncherPrefs.getHiddenApps(launcher2);
        String privateApps = LauncherPrefs.getPrivateFolderApps(launcher2);

        // 抽出符合隐藏列表条件的应用
        ArrayList hiddenList = new ArrayList();
        if ((!hiddenApps.equals("")) || (!privateApps.equals(""))) {
            for (AppInfo appInfo : (ArrayList<AppInfo>) apps) {
                ComponentName componentName = appInfo.componentName;
                // Hidden apps match by package name and private apps by flattened component, each
                // with ';' appended. Package com.ex matches the entry "com.ex;" but not
                // "com.ex2;".
                if (hiddenApps.contains(componentName.getPackageName() + ";")
                        || privateApps.contains(componentName.flattenToString() + ";")) {
                    hiddenList.add(appInfo);
                }
            }
        }

        // 从列表中移除隐藏的应用
        apps.removeAll(hiddenList);
        // 把其余应用按顺序插入所有应用列表中
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppInfo appInfo = (AppInfo) apps.get(i);
            // binarySearch returns -(insertion point) - 1 when the key is absent, so -(index + 1)
            // recovers the slot: a result of -3 inserts at position 2. A non-negative result means
            // the app is already there.
            int index = Collections.binarySearch(allAppItems, appInfo, getAppComparator(launcher2));
            if (index < 0) {
                allAppItems.add(-(index + 1), appInfo);
            }
            // 同时插入到需要更新的分组中
            if (updateSections) {
                for (AppSection appSection : (ArrayList<AppSection>) appSections) {
                    // Only sections flagged dirty, as removeApps leaves them when markDirty is
                    // true, receive the app.
                    if (!appSection.dirty) continue;
                    ArrayList sectionApps = appSection.apps;
                    int sectionIndex = Collections.binarySearch(sectionApps, appInfo, getAppComparator(launcher2));
                    if (sectionIndex < 0)
                        sectionApps.add(-(sectionIndex + 1), appInfo);
                }
            }
        }
        if (updateSections) {
            for (AppSection appSection : (ArrayList<AppSection>) appSections) {
                appSection.dirty = false;
            }
        }
    }

    /**
     * Sets up one recent-row icon. Borders depend on the position within the row. Entries without
     * an intent get their listeners cleared. sizeIndex 107 gets the ad badge and an
     * ActionClickListener and returns early. 101 and 102 get the installed or updated badge, and
     * any other value has its badge cleared. Each badge bitmap is decoded once and then kept in a
     * field.
     */
    public final void bindAppIcon(PagedViewIcon icon, AppListEntry iconTarget, int position) {
        // column is 1 for the first cell of a row and 0 for the last: with 4 columns, positions 0,
        // 3 and 4 give 1, 0 and 1. When recent items fill more than one row, the whole first row
        // gets no borders.
        int column = (position + 1) % cellCountX;
        if ((position < cellCountX) && (recentAppItems.size() > cellCountX)) {
            icon.setBorders(false, false, false);
        } else if (column == 1) {
            icon.setBorders(true, true, false);
        } else if (column == 0) {
            icon.setBorders(true, false, true);
        } else {
            icon.setBorders(true, false, false);
        }

        // Entries with an intent use this view's click, long-click, touch and key handlers, the
        // same ones app icons use.
        if (iconTarget.intent != null) {
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            icon.setOnKeyListener(this);
            IconCache iconCache = hiddenAppsManager;
            if ((iconCache.iconPackLoader != null) && (iconTarget.intent != null) && (iconTarget.intent.getComponent() != null) && (iconCache.iconPackLoader.hasIconFor(iconTarget.intent.getComponent())))
                launcher2.highlightedIcons.add(icon);
        } else {
            int type = iconTarget.sizeIndex;
            icon.setOnClickListener(null);
            icon.setOnLongClickListener(null);
            icon.setOnTouchListener(null);
            icon.setOnKeyListener(null);
            // 广告项
            if (type == 107) {
                if (newAdBitmap == null)
                    newAdBitmap = BitmapFactory.decodeResource(launcher2.getResources(), R.drawable.ic_app_new_installed_ad);
                icon.badgeBitmap = newAdBitmap;
                icon.badgeIsAd = true;
                icon.applyFromInfo(iconTarget, this);
                // This entry's click goes to ActionClickListener(6, this, entry) instead of
                // onClick, and it is set after applyFromInfo.
                icon.setOnClickListener(
                        new ActionClickListener(6, this, iconTarget));
                return;
            }
        }
        int type = iconTarget.sizeIndex;
        // 101 picks the installed badge and 102 the updated one, matching how buildRecentAppList
        // tags install records by installType.
        if ((type == 101) || (type == 102)) {
            if (newInstalledBitmap == null)
                newInstalledBitmap = BitmapFactory.decodeResource(launcher2.getResources(), R.drawable.ic_app_new_installed);
            if (newUpdatedBitmap == null)
                newUpdatedBitmap = BitmapFactory.decodeResource(launcher2.getResources(), R.drawable.ic_app_newupdate);
            Bitmap badge;
            if (iconTarget.sizeIndex == 101) badge = newInstalledBitmap;
            else
                badge = newUpdatedBitmap;
            icon.badgeBitmap = badge;
            icon.badgeIsAd = false;
            icon.applyFromInfo(iconTarget, this);
        } else {
            icon.applyFromInfo(iconTarget, this);
            // The badge is cleared after applyFromInfo, so a recycled icon does not carry a badge
            // over from an earlier use.
            icon.badgeBitmap = null;
        }
    }

    /**
     * Builds the workspace drag outline from the view and tells the workspace a drag from this
     * source has begun. When label highlighting is on, the view's current text colors are saved in
     * selectedTextColors before being tinted, and finishDrag restores them from that value.
     */
    public final void beginIconDrag(View view) {
        Workspace workspace = launcher2.workspace;
        workspace.dragOutline = workspace.createDragOutline(view, new Canvas());
        launcher2.workspace.onDragStartedWithItem(view, this);
        if (LauncherConfig.labelHighlightEnabled) {
            selectedView = view;
            if (view instanceof PagedViewIcon) {
                selectedTextColors = ((PagedViewIcon) view).getTextColors();
                ((PagedViewIcon) selectedView).setTextColor(getResources().getColor(R.color.drawer_selected_text_color));
            } else if (view instanceof FolderIcon) {
                selectedTextColors = ((FolderIcon) view).mFolderName.getTextColors();
                ((FolderIcon) selectedView).mFolderName.setTextColor(getResources().getColor(R.color.drawer_selected_text_color));
            }
        }
    }

    /**
     * Does nothing unless the sort order is 0. Otherwise it empties sectionIndexMap and hands
     * MapLoadRunnable(this, 1) to a background runner, with a TaggedDispatcher for this view.
     */
    public final void reloadSectionIndex() {
        if (LauncherPrefs.getAppsSortOrder(launcher2) != 0) return;
        if (sectionIndexMap == null) sectionIndexMap = new HashMap();
        else
            sectionIndexMap.clear();
        com.bumptech.glide.e_2.runInBackground(new MapLoadRunnable(this, 1), new TaggedDispatcher(this, 21));
    }

    /**
     * Turns on child drawing caches for the pages between the two indices, inclusive. The pair is
     * ordered and clamped first: (3, 1) covers pages 1..3, and (-1, 1) with five pages covers
     * 0..1. Pages that are not CellLayouts are skipped.
     */
    public final void setPageCachingRange(int cur, int next) {
        if (cur > next) {
            int tmp = cur;
            cur = next;
            next = tmp;
        }
        int count = getChildCount();
        cur = Math.max(cur, 0);
        next = Math.min(next, count - 1);
        for (int i = cur; i <= next; i++) {
            View layout = getPageAt(i);
            if ((layout instanceof CellLayout)) {
                ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Gives hardware layers to the visible pages, plus one neighbor when only one page is visible;
     * all other pages lose their layers. Example with five pages and only page 2 visible: the
     * range grows to 2..3 and page 3 becomes the neighbor. With a single page in total, the
     * neighbor is -1.
     */
    public final void updatePageLayers() {
        int count = getChildCount();
        int[] vis = tempVisiblePagesRange;
        getVisiblePages(vis);
        int low = vis[0];
        int high = vis[1];
        int neighbor;
        if (low == high) {
            // 只有一页可见时，把相邻页也纳入范围
            if (high < count - 1) {
                high++;
                neighbor = high;
            } else if (low > 0) {
                low--;
                neighbor = low;
            } else {
                neighbor = -1;
            }
        } else {
            // With more than one page visible, the neighbor is low + 1.
            neighbor = low + 1;
        }
        // Layers are removed in a first pass and created in a second, so no page gains a layer
        // before the out-of-range pages have dropped theirs.
        for (int i = 0; i < count; i++) {
            View layout = getPageAt(i);
            if ((low > i) || (i > high)) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            } else {
                if ((i != neighbor) && (!shouldDrawChild(layout)))
                    layout.setLayerType(View.LAYER_TYPE_NONE, null);

            }

        }

        for (int i = 0; i < count; i++) {
            View layout = getPageAt(i);
            if ((low <= i) && (i <= high)) {
                if ((i == neighbor) || (shouldDrawChild(layout))) {
                    // Checks the current type first so a page that already has a hardware layer is
                    // not set again.
                    if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE)
                        layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * With four children, page 0 is child 3 and page 3 is child 0.
     */
    @Override
    public final int getReversedChildIndex(int i) {
        return getChildCount() - i - 1;
    }

    /**
     * Cleans up after a drag from the drawer. A deleted folder returns its apps to the drawer. A
     * folder dropped on the workspace is removed from the drawer map and its row is deleted, then
     * its title and component list are broadcast. Finally the label color saved by beginIconDrag
     * is restored.
     */
    public final void finishDrag(View target, boolean success, boolean entity) {
        // Stays in spring-loaded mode only for a failed entity drag onto the workspace or a
        // DeleteDropTarget. For example, success false, entity true and the workspace as target
        // keeps the mode, while a null target with entity true leaves it.
        if ((success) || (!entity) || ((target != launcher2.workspace) && (!(target instanceof DeleteDropTarget)))) {
            launcher2.exitSpringLoadedDragMode();
        }
        launcher2.unlockScreenOrientation(false, false);
        if (entity == true && selectedFolders.size() > 0) {
            if ((target instanceof DeleteDropTarget)) {
                deleteFolder((FolderInfo) selectedFolders.get(0));
                selectedFolders.clear();
            } else if (target == launcher2.workspace) {
                FolderInfo folderInfo = (FolderInfo) selectedFolders.get(0);
                long id = folderInfo.id;
                ((LongSparseMap) launcher2.model.dataCache.specialFolders).remove(id);
                // Its row goes too: the apps come back as a home folder (Launcher.addDrawerFolder).
                LauncherModel.deleteFolderFromDb(launcher2, folderInfo);
                // Component names are deduplicated, so a folder holding two items for one app
                // sends that app once.
                ArrayList apps = new ArrayList();
                for (ItemInfo info : (ArrayList<ItemInfo>) folderInfo.contents) {
                    ComponentName componentName = info.intent.getComponent();
                    if (!apps.contains(componentName)) apps.add(componentName);
                }
                Intent intent = new Intent("com.t.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                intent.putExtra("extra_refresh_allapps_view", true);
                intent.putExtra("intent_key_title", folderInfo.title);
                intent.putParcelableArrayListExtra("intent_key_apps", apps);
                // setPackage limits delivery of the broadcast to the named package.
                intent.setPackage("com.t.launcher.cool");
                launcher2.sendBroadcast(intent);
                selectedFolders.clear();
            }
        }
        // Emptied again on every path, including non-entity drags and other targets.
        selectedFolders.clear();
        if (LauncherConfig.labelHighlightEnabled && selectedView != null) {
            if (selectedView instanceof PagedViewIcon) {
                ((PagedViewIcon) selectedView).setTextColor(selectedTextColors);
            } else if (selectedView instanceof FolderIcon) {
                ((FolderIcon) selectedView).mFolderName.setTextColor(selectedTextColors);
            }
        }
    }

    @Override
    public final void onShowContent() {
        super.onShowContent();
        // The drag slope resource is an integer percentage: a value of 50 becomes the ratio 0.5.
        centerPagesVertically = false;
        angleRatio = getContext().getResources().getInteger(R.integer.config_appsCustomizeDragSlopeThreshold) / 100.0F;
        loadTransitionEffect(false);
    }

    /**
     * Creates an empty page in the style set by the drawer orientation preference. Value 0 gives a
     * cell grid, 1 a RecyclerView grid page, 2 a pinned-header list and 3 a plain list page; any
     * other value falls back to the cell grid. The three other styles take their ruler from the
     * tab host's page indicator when the tab host is found. The grid page and the plain list page
     * also copy the launcher's section formatter.
     */
    public final IconCellLayout createPageView(String title) {
        String orientation = LauncherPrefs.getDrawerSlideOrientation(this.launcher2);
        if (TextUtils.equals(orientation, this.launcher2.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0])) {
            IconCellLayout layout = new IconCellLayout(this.launcher2, this, title);
            boolean singleLine = singleLineLabels;
            // The container is created if missing because its singleLineLabels flag is written
            // next.
            if (layout.shortcutsAndWidgets == null) {
                layout.shortcutsAndWidgets = new ShortcutAndWidgetContainer(layout.getContext());
            }
            layout.shortcutsAndWidgets.singleLineLabels = singleLine;
            return layout;
        }
        if (TextUtils.equals(orientation, this.launcher2.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1])) {
            Launcher launcher = this.launcher2;
            AppsGridPage gridPage = new AppsGridPage(launcher, this, title);
            gridPage.pendingAction = new app.dispatch.DispatchRunnable(gridPage, 19);
            gridPage.launcher = launcher;
            gridPage.removeAllViews();
            DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(gridPage.getContext()).dispatcher.target;
            gridPage.deviceProfile = deviceProfile;
            // This page's grid comes from the device profile's all-apps columns and rows, not from
            // cellCountX and cellCountY.
            gridPage.countX = deviceProfile.allAppsNumCols;
            gridPage.countY = deviceProfile.allAppsNumRows;
            gridPage.recyclerView = new RecyclerView(launcher);
            gridPage.recyclerView.addOnScrollListener(new AlphabetScrollListener(gridPage));
            gridPage.addView(gridPage.recyclerView);
            AppsCustomizeTabHost host = ((AppsCustomizePagedView) gridPage.pagedView).getTabHost();
            if (host != null) {
                gridPage.rulerView = host.pageIndicator;
            }
            gridPage.sectionFormatter = launcher.getSectionFormatter();
            return gridPage;
        }
        if (TextUtils.equals(orientation, this.launcher2.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2])) {
            Launcher launcher = this.launcher2;
            AppsListView listPage = new AppsListView(launcher, this, title);
            listPage.launcher = launcher;
            AppsCustomizeTabHost host = ((AppsCustomizePagedView) listPage.pagedView).getTabHost();
            if (host != null) {
                listPage.rulerView = host.pageIndicator;
            }
            launcher.getSectionFormatter();
            listPage.removeAllViews();
            listPage.deviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher).dispatcher.target;
            PinnedHeaderListView listView = new PinnedHeaderListView(launcher);
            listView.pinHeaders = true;
            listView.headerCache = new color.ColorWrapUtils(4);
            listPage.listView = listView;
            listView.setDivider(null);
            listPage.listView.setOnScrollListener(new ListScrollListener(listPage, 1));
            // The pinned-header top padding is added only when label highlighting is off.
            if (!LauncherConfig.labelHighlightEnabled) {
                listPage.listView.setPadding(0, (int) listPage.getResources().getDimension(R.dimen.pinned_header_list_top_padding), 0, 0);
            }
            listPage.addView(listPage.listView);
            // Fast scroll is off; the scrollbar overlays the content on the right.
            listPage.listView.setFastScrollEnabled(false);
            listPage.listView.setFastScrollAlwaysVisible(false);
            listPage.listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            listPage.listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
            return listPage;
        }
        if (TextUtils.equals(orientation, this.launcher2.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3])) {
            Launcher launcher = this.launcher2;
            AppsAlphabetPage alphabetPage = new AppsAlphabetPage(launcher, this, title);
            alphabetPage.launcher = launcher;
            alphabetPage.appsView = this;
            AppsCustomizeTabHost host = getTabHost();
            if (host != null) {
                alphabetPage.rulerView = host.pageIndicator;
            }
            alphabetPage.searchView = launcher.searchView;
            alphabetPage.removeAllViews();
            alphabetPage.listView = new SimpleListView(launcher);
            alphabetPage.listView.setDivider(ResourcesCompat.getDrawable(alphabetPage.getResources(), R.drawable.apps_list_divider, null));
            alphabetPage.listView.setDividerHeight(1);
            alphabetPage.listView.setOnScrollListener(new ListScrollListener(alphabetPage, 0));
            alphabetPage.addView(alphabetPage.listView);
            alphabetPage.sectionFormatter = launcher.getSectionFormatter();
            return alphabetPage;
        }
        IconCellLayout layout = new IconCellLayout(this.launcher2, this, title);
        boolean singleLine = singleLineLabels;
        if (layout.shortcutsAndWidgets == null) {
            layout.shortcutsAndWidgets = new ShortcutAndWidgetContainer(layout.getContext());
        }
        layout.shortcutsAndWidgets.singleLineLabels = singleLine;
        return layout;
    }

    /**
     * Returns the apps from apps that appear in any drawer folder, matched by component and listed
     * in folder order, so an app in two folders appears twice. In mode 3 the matched items are
     * also taken out of each folder, and folders left empty are dropped from the folder map. Other
     * modes leave the folders unchanged.
     */
    public final ArrayList extractFolderApps(ArrayList apps, int mode) {
        ArrayList folderApps = new ArrayList();
        ArrayList refFolderApps = new ArrayList();
        ArrayList refFolders = new ArrayList();
        LongSparseArray folders = (LongSparseMap) launcher2.model.dataCache.specialFolders;
        for (int i = 0; i < folders.size(); i++) {
            FolderInfo folderInfo = (FolderInfo) folders.valueAt(i);
            if (folderInfo != null) {
                ArrayList refApps = folderInfo.contents;
                // Reset for each folder so that mode 3 removes only this folder's own matches.
                refFolderApps.clear();
                for (ItemInfo info : (ArrayList<ItemInfo>) refApps) {
                    ComponentName refComponentName = info.intent.getComponent();
                    for (AppInfo appInfo : (ArrayList<AppInfo>) apps) {
                        if (refComponentName.compareTo(appInfo.componentName) == 0) {
                            folderApps.add(appInfo);
                            refFolderApps.add(info);
                        }
                    }
                }
                if (mode == 3) {
                    refApps.removeAll(refFolderApps);
                    refFolders.add(folderInfo);
                }
            }
        }

        if (refFolders.size() > 0) {
            LongSparseArray folderMap = (LongSparseMap) launcher2.model.dataCache.specialFolders;
            for (FolderInfo folderInfo : (ArrayList<FolderInfo>) refFolders) {
                // Each folder is removed and put back only if it still has contents, so emptied
                // folders disappear while the others keep their id.
                folderMap.remove(folderInfo.id);
                if (folderInfo.contents.size() > 0) {
                    folderMap.put(folderInfo.id, folderInfo);
                }
            }
        }

        return folderApps;
    }

    /**
     * Estimates the master-list index of the middle icon on the current page. On page 1 of a
     * 20-cell grid with 17 children it returns 17 / 2 + 20 = 28. Returns -1 when there are no
     * pages or the page is empty.
     */
    public final int getCurrentPageCenterIndex() {
        int index = -1;
        if (getChildCount() > 0) {
            int page = currentPage;
            if (contentType != 1) {
                throw new RuntimeException("Invalid ContentType");
            }
            ViewGroup container = ((IconCellLayout) getPageAt(page)).getShortcutsAndWidgets();
            int itemCount = cellCountX * cellCountY;
            int childCount = container.getChildCount();
            if (childCount > 0) {
                index = (childCount / 2) + page * itemCount;
            }
        }

        return index;
    }

    /**
     * Returns the first Folder child of the drag layer whose info is marked opened, or null if
     * there is none.
     */
    public final Folder findOpenFolder() {
        ViewGroup dragLayer = launcher2.dragLayer;
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if ((child instanceof Folder)) {
                Folder folder = (Folder) child;
                if (folder.folderInfo.opened) {
                    return folder;
                }
            }
        }
        return null;
    }

    public final AppsCustomizeTabHost getTabHost() {
        return (AppsCustomizeTabHost) launcher2.findViewById(R.id.apps_customize_pane);
    }

    /**
     * Loads the pages around the selection, then updates the A–Z ruler in paged mode while it is
     * visible. The ruler's range runs from the first child's title to the last child's, converted
     * by PinyinHelper, and the page's text color is then applied to two other page indices.
     */
    @Override
    public final void onPageSelected(int page) {
        loadAssociatedPages(page, false);
        if ((contentType == 1) && (!dragEnabled)) {
            AppsCustomizeTabHost tabHost = getTabHost();
            if (tabHost == null) return;
            RulerView rulerView = tabHost.pageIndicator;
            if ((rulerView != null) && (rulerView.getVisibility() == View.VISIBLE)) {
                IconCellLayout currentPageView = (IconCellLayout) getPageAt(page);
                if (currentPageView == null) return;
                ViewGroup container = (ShortcutAndWidgetContainer) currentPageView.getChildAt(0);
                if (container == null) return;
                View startView = container.getChildAt(0);
                View endView = container.getChildAt(container.getChildCount() - 1);
                String start = "";
                // An AppListEntry (recent row item) at the start gives the fixed start key "1"
                // instead of a pinyin title.
                if ((startView != null) && ((startView.getTag() instanceof ItemInfo2))) {
                    ItemInfo2 itemInfo = (ItemInfo2) startView.getTag();
                    if ((itemInfo instanceof AppListEntry))
                        start = "1";
                    else
                        start = PinyinHelper.getInstance().toPinyin((String) itemInfo.title);
                }

                String end = "";
                if ((endView != null) && ((endView.getTag() instanceof ItemInfo2))) {
                    ItemInfo2 itemInfo = (ItemInfo2) endView.getTag();
                    end = PinyinHelper.getInstance().toPinyin((String) itemInfo.title);
                }

                rulerView.updateRange(start, end, true);
                int textColor = currentPageView.textColor;
                setPageTextColor(Math.abs(1 - page), textColor);
                setPageTextColor(page + 1, textColor);
            }
        }
    }

    /**
     * Returns the RecyclerView of a grid-style first child, or the first row of a list-style first
     * child; otherwise null, including for an empty list.
     */
    public final View getFirstContentView() {
        if ((getChildCount() > 0) && ((getChildAt(0) instanceof AppsGridPage)))
            return ((AppsGridPage) getChildAt(0)).recyclerView;
        if ((getChildCount() > 0) && ((getChildAt(0) instanceof AppsListView))) {
            ViewGroup group = ((AppsListView) getChildAt(0)).listView;
            if (group.getChildCount() > 0) return group.getChildAt(0);
        }
        return null;
    }

    /**
     * Finds the view whose tag is the very same object (identity, not equals). The horizontal
     * drawer searches only the first content view; otherwise every page's container is searched in
     * child order.
     */
    public final View findViewByTag(Object tag) {
        if ((LauncherPrefs.isDrawerSlideHorizontal(launcher2))) {
            ViewGroup contentView = (ViewGroup) getFirstContentView();
            if (contentView == null) return null;
            int count = contentView.getChildCount();
            for (int k = 0; k < count; k++) {
                View child = contentView.getChildAt(k);
                if (child.getTag() == tag)
                    return child;
            }

        } else {
            ArrayList dataList = new ArrayList();
            int count = getChildCount();
            for (int k = 0; k < count; k++) {
                CellLayout cellLayout = (CellLayout) getChildAt(k);
                dataList.add(cellLayout.getShortcutsAndWidgets());
            }
            Iterator iterator = dataList.iterator();
            while (iterator.hasNext()) {
                ViewGroup viewGroup = (ShortcutAndWidgetContainer) iterator.next();
                int childCount = viewGroup.getChildCount();
                for (int k = 0; k < childCount; k++) {
                    View child = viewGroup.getChildAt(k);
                    if (child.getTag() == tag)
                        return child;
                }
            }
        }
        return null;
    }

    @Override
    public final void onWidgetPressed(PagedViewWidget widget) {
    }

    /**
     * Reads the transition effect name, defaulting to "Standard", and resolves it to an effect
     * object with reverse passed to the effect cache. animatePages uses its own animation whenever
     * the name is "Standard".
     */
    public final void loadTransitionEffect(boolean reverse) {
        Context context = getContext();
        int[] defaultGridSize = LauncherPrefs.defaultGridSize;
        transitionEffectName = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_drawer_transition_effect", "Standard");
        pageTransition = com.android.wallpaper.module.WallpaperEffectCache.getInstance(reverse).getEffect(LauncherPrefs.getTransitionEffect(transitionEffectName));
    }

    /**
     * Removes the apps named in hiddenComponents from the master list. It then brings back every
     * app in componentList, taken from a copy of the model's loaded apps after the drawer filter
     * and hidden-app removal. removeAll before addAll keeps an app from being listed twice. The
     * list is then re-sorted, the section index is reloaded and a relayout is requested. A null
     * hiddenComponents does nothing.
     */
    public final void updateHiddenApps(List hiddenComponents, ArrayList componentList) {
        if (hiddenComponents == null) return;
        ArrayList matchedApps = new ArrayList();
        for (AppInfo appInfo : (ArrayList<AppInfo>) allAppItems) {
            if (hiddenComponents.contains(appInfo.componentName))
                matchedApps.add(appInfo);
        }
        allAppItems.removeAll(matchedApps);

        matchedApps.clear();
        // The clone is a separate list, so the filters below do not change the model's own list.
        ArrayList allApps = (ArrayList) ((ArrayList) launcher2.model.loaderInfo.data).clone();
        Launcher.filterAppsForDrawer(launcher2, allApps);
        Launcher.removeHiddenApps(launcher2, allApps, null);
        for (AppInfo appInfo : (ArrayList<AppInfo>) allApps) {
            if (componentList.contains(appInfo.componentName))
                matchedApps.add(appInfo);
        }
        allAppItems.removeAll(matchedApps);
        allAppItems.addAll(matchedApps);
        try {
            // A comparator failure is ignored and the method goes on.
            Collections.sort(allAppItems, getAppComparator(launcher2));
        } catch (Exception e) {
        }
        reloadSectionIndex();
        requestRelayout();
    }

    /**
     * Updates the tab host's ruler layout, then recomputes the pages.
     */
    public final void refreshTabs() {
        launcher2.appsCustomizeTabHost.updateRulerLayout();
        requestRelayout();
    }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    /**
     * Re-reads the orientation and grid size. In the horizontal drawer the page resets to 0 and
     * rows become Integer.MAX_VALUE / columns, so one page holds everything: 4 columns give
     * 536870911 rows, or 2147483644 cells, which still fits in an int.
     */
    public final void refreshGridSettings() {
        dragEnabled = LauncherPrefs.isDrawerSlideHorizontal(launcher2);
        sortMode = LauncherPrefs.getDrawerSlideOrientation(launcher2);
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher2).dispatcher.target;
        cellCountX = deviceProfile.allAppsNumCols;
        cellCountY = deviceProfile.allAppsNumRows;
        if (dragEnabled) {
            cellCountY = 2147483647 / cellCountX;
            setCurrentPage(0);
        }
        reloadSectionIndex();
        refreshTabs();
    }

    /**
     * Re-sorts the master list and each section with the current comparator, ignoring sort
     * failures, then reloads the section index and relays out.
     */
    public final void resortApps() {
        try {
            Collections.sort(allAppItems, getAppComparator(launcher2));
        } catch (Exception e) {
        }
        for (AppSection appSection : (ArrayList<AppSection>) appSections) {
            try {
                Collections.sort(appSection.apps, getAppComparator(launcher2));
            } catch (Exception e) {
            }
        }
        reloadSectionIndex();
        refreshTabs();
    }

    /**
     * Only failed drops are handled here; a successful drop returns without finishDrag. A failed
     * drop is finished as unsuccessful. For a non-entity drag onto the workspace, the layout at
     * the workspace's current page (index 2 when the launcher has no workspace) gets the dragged
     * item, and the drag source is disabled.
     */
    @Override
    public final void onDropView(View target, DragState source, boolean success, boolean entities) {
        if (success) return;
        finishDrag(target, false, entities);
        if (!entities) {
            if ((target instanceof Workspace)) {
                PagedView workspace = launcher2.workspace;
                int index = (workspace != null) ? workspace.currentPage : 2;
                CellLayout currentLayout = (CellLayout) ((Workspace) target).getChildAt(index);
                ItemInfo2 item = (ItemInfo2) source.tag;
                if (currentLayout != null) currentLayout.onItemDropped(item);
            }

            source.enabled = false;
        }
    }

    @Override
    public final void refreshVisiblePages() {
        // Any widget preview overlay is removed before layers or caches change.
        if (widgetOverlay != null) widgetOverlay.removePreview();
        // With hardware acceleration, this goes through updatePageLayers. Otherwise pages
        // between current and target get the drawing cache, or current +/- 1 when no target is
        // set.
        if (isHardwareAccelerated()) {
            setLayersEnabled(true);
        } else {
            int page = nextPage;
            if (page != -1) setPageCachingRange(currentPage, page);
            else
                setPageCachingRange(currentPage - 1, currentPage + 1);
        }
    }

    /**
     * Removes each app from the master list and from every section, matched by component; apps not
     * present are ignored. A section that lost an app has its dirty flag set to markDirty, so a
     * later filterHiddenApps with updateSections inserts into it. Sections without a match keep
     * their flag.
     */
    public final void removeApps(ArrayList apps, boolean markDirty) {
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppInfo appInfo = (AppInfo) apps.get(i);
            int index = indexOfApp(allAppItems, appInfo);
            if (index > -1) {
                allAppItems.remove(index);
            }
            for (AppSection appSection : (ArrayList<AppSection>) appSections) {
                int sectionIndex = indexOfApp(appSection.apps, appInfo);
                if (sectionIndex > -1) {
                    appSection.apps.remove(sectionIndex);
                    appSection.dirty = markDirty;
                }
            }
        }
    }

    @Override
    public final void onScrollProgress(float progress) {
    }

    /**
     * The hardware path goes through setLayersEnabled(false); otherwise each page's child caches
     * are switched off. Either way the next frame draws all children and any pending start index
     * is dropped.
     */
    @Override
    public final void disableLayers() {
        if (isHardwareAccelerated()) {
            setLayersEnabled(false);
        } else {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View pageView = getChildAt(i);
                if ((pageView instanceof CellLayout)) {
                    ((CellLayout) pageView).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((CellLayout) pageView).setChildrenDrawingCacheEnabled(false);
                    }
                }
            }

        }
        forceDrawAllChildrenNextFrame = true;
        pendingPageIndex = -1;
    }

    /**
     * Removes the folder from the drawer map, then returns its apps to the master list through
     * updateHiddenApps with an empty hide list, and finally deletes the folder's row.
     */
    public final void deleteFolder(FolderInfo folderInfo) {
        ((LongSparseMap) launcher2.model.dataCache.specialFolders).remove(folderInfo.id);
        ArrayList folderComponents = folderInfo.contents;
        ArrayList componentNames = new ArrayList();
        for (ItemInfo info : (ArrayList<ItemInfo>) folderComponents) {
            componentNames.add(info.intent.getComponent());
        }
        updateHiddenApps(new ArrayList(), componentNames);
        LauncherModel.deleteFolderFromDb(launcher2, folderInfo);
    }

    /**
     * Clears the pending start index and, with app groups on, switches back to the APPS tab. The
     * tab listener is detached around setCurrentTabByTag so the switch does not trigger the
     * tab-change handler, and is reattached afterwards.
     */
    public final void resetScrollPosition() {
        pendingPageIndex = -1;
        AppsCustomizeTabHost tabhost = getTabHost();
        if (tabhost == null) {
            return;
        }
        if (tabhost.getCurrentTabTag() != null) {
            if (Launcher.appGroupsEnabled) {
                tabhost.setOnTabChangedListener(null);
                tabhost.setCurrentTabByTag("APPS");
                tabhost.setOnTabChangedListener(tabhost);
            }
        }
        Launcher launcher2 = this.launcher2;
        int[] defaultGridSize = LauncherPrefs.defaultGridSize;
        // Returns to page 0 only when the reset-position preference is on and the current page is
        // not already 0; the scroll is updated before the page data is invalidated.
        if (PreferenceManager.getDefaultSharedPreferences(launcher2).getBoolean("pref_drawer_reset_position", false) && currentPage != 0) {
            currentPage = 0;
            updateCurrentPageScroll();
            invalidatePageData(0, false);
        }
    }

    /**
     * Recolors the icon labels on one page. A missing page returns early, and any other failure,
     * such as a page of another type, is swallowed.
     */
    public final void setPageTextColor(int page, int textColor) {
        try {
            IconCellLayout layout = (IconCellLayout) getPageAt(page);
            if (layout == null) return;
            ViewGroup container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                if ((container.getChildAt(i) instanceof PagedViewIcon))
                    ((PagedViewIcon) container.getChildAt(i)).setTextColor(textColor);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public final boolean canAcceptDrop() {
        return true;
    }

    @Override
    public final void onScrollOffset(float amount) {
        acceleratedOverScroll(amount);
    }

    /**
     * Takes appList as the new master list. Assignment shares the same object, so later edits also
     * change the caller's list. The folders are cleaned up, apps in the remaining folders and
     * hidden apps leave the master list, and the sections are rebuilt from the drawer group
     * preference. The section index then reloads and the pages relay out.
     */
    public final void setAppList(ArrayList appList) {
        allAppItems = appList;
        LongSparseArray folders = (LongSparseMap) launcher2.model.dataCache.specialFolders;

        // 1.处理所有文件夹
        ArrayList refFolderApps = new ArrayList();
        ArrayList refFolderDel = new ArrayList();
        ComponentName componentName;
        for (int i = 0; i < folders.size(); i++) {
            FolderInfo folderInfo = (FolderInfo) folders.valueAt(i);
            ArrayList contents = folderInfo.contents;
            // Folders with zero or one item are dropped from the map, and that app stays in the
            // master list, because only larger folders feed refFolderApps.
            if (contents.size() < 2) {
                // 清理空文件夹或者只有1个应用的文件夹
                refFolderDel.add(Long.valueOf(folderInfo.id));
            } else {
                // 获取文件夹中对应的应用
                for (AppInfo appInfo : (ArrayList<AppInfo>) appList) {
                    for (ItemInfo item : (ArrayList<ItemInfo>) contents) {
                        // An item whose intent or component is missing throws, and that item is
                        // skipped.
                        try {
                            componentName = item.intent.getComponent();
                            if (componentName.compareTo(appInfo.componentName) == 0) {
                                refFolderApps.add(appInfo);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // 删除空文件夹
        for (int i = 0; i < refFolderDel.size(); i++) {
            // Removal waits until the loop has finished, so the map is not changed while it is
            // being walked by index.
            folders.remove((Long) refFolderDel.get(i));
        }

        // 2.从所有应用列表中删除文件夹应用
        refFolderApps.size();
        allAppItems.size();
        allAppItems.removeAll(refFolderApps);
        allAppItems.size();
        // 处理隐藏应用
        Launcher.removeHiddenApps(launcher2, allAppItems, null);

        appsNeedReload = true;
        if (appSections == null) appSections = new ArrayList();
        else
            appSections.clear();
        if (Launcher.appGroupsEnabled) {
            String groupString = LauncherPrefs.getDrawerGroups(launcher2);
            String[] groupArray = groupString.split(";");
            // 每个分组占 4 项: 名称, ?, 是否显示, ?
            if (groupArray.length % 4 == 0) {
                TaskHolder holder = TaskHolder.getGroupsInstance(launcher2);
                // Section membership is looked up in a copy of the model's loaded list, not in
                // allAppItems.
                ArrayList tmpList = (ArrayList) ((ArrayList) LauncherAppState.getInstance(getContext()).model.loaderInfo.data).clone();
                for (int i = 0; i < groupArray.length; i += 4) {
                    // Example: "Games;a;1;b;Work;c;0;d" yields one section, Games; Work is skipped
                    // because its third field is not "1". A string whose field count is not a
                    // multiple of 4 yields no sections at all.
                    if (TextUtils.equals(groupArray[(i + 2)], "1")) {
                        String groupName = groupArray[i];

                        AppSection appSection = new AppSection();
                        appSection.name = groupName;
                        appSection.visible = true;
                        appSection.apps = new ArrayList();
                        ArrayList sectionApps = new ArrayList();
                        ArrayList componentNameList = holder.getGroupComponents(groupArray[i]);
                        Iterator appItemIterator = tmpList.iterator();
                        while (appItemIterator.hasNext()) {
                            AppInfo appItem = (AppInfo) appItemIterator.next();
                            if (componentNameList.contains(appItem.componentName)) {
                                sectionApps.add(appItem);
                            }
                        }
                        try {
                            Collections.sort(sectionApps, getAppComparator(launcher2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        appSection.apps.addAll(sectionApps);
                        appSections.add(appSection);
                    }
                }
            }
        }
        reloadSectionIndex();
        requestRelayout();
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        // Forces a full redraw on the next frame only when the transition ends in the drawer
        // rather than on the workspace.
        forceDrawAllChildrenNextFrame = (!toWorkspace);
    }

    /**
     * Sets the background alpha of existing pages to 255 or 0; setupPageView reads the field for
     * pages created later.
     */
    public final void setBackgroundVisible(boolean bVisible) {
        backgroundVisible = bVisible;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Drawable bg = child.getBackground();
            if (bg != null) {
                bg.setAlpha(bVisible ? 255 : 0);
            }
        }
    }

    @Override
    public final void onPageHidden() {
    }

    /**
     * Applies the page effect for each scroll frame. The horizontal drawer gets no effect. A named
     * effect other than "Standard" is applied by the effect object unless page effects are
     * disabled. Otherwise each page is scaled, shifted and faded by its scroll progress, and the
     * first or last page is rotated instead when it is over-scrolled.
     */
    @Override
    public final void animatePages(int pageToSnapTo) {
        if (dragEnabled) {
            return;
        }

        if (pageTransition != null && !"Standard".equals(transitionEffectName)) {
            updatePageLayers();
            if (!Launcher.disablePageEffects) {
                pageTransition.apply(this, pageToSnapTo);
            }
            return;
        }
        updatePageLayers();
        boolean isRtl = isLayoutDirectionRtl();
        BitmapDrawable wallpaperDrawable = Launcher.wallpaperDrawable;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getPageAt(i);
            if (child != null) {
                float scrollProgress = getScrollProgress(child, pageToSnapTo, i);
                // Only one side of the progress drives the motion: left-to-right uses its negative
                // part and right-to-left its positive part. Progress on the other side gives zero
                // offset.
                float offsetX = Math.max(0.0F, scrollProgress);
                float rtlOffsetX = Math.min(0.0F, scrollProgress);
                float effectFactor;
                float implicitOffsetX;

                if (isRtl) {
                    implicitOffsetX = child.getMeasuredWidth() * offsetX;
                    effectFactor = scrollInterpolator.getInterpolation(Math.abs(offsetX));
                } else {
                    implicitOffsetX = child.getMeasuredWidth() * rtlOffsetX;
                    effectFactor = scrollInterpolator.getInterpolation(Math.abs(rtlOffsetX));
                }

                // scaleFactor = 1 - 0.26 × effect: an effect of 0 keeps 1.0, a full effect shrinks
                // the page to 0.74, and an effect of 0.5 gives 0.87.
                float scaleFactor = 1.0F - effectFactor + 1.0F * effectFactor * 0.74F;
                float alphaFactor;
                // Pages on the driving side fade along an accelerating curve of 1 - |progress|;
                // the other pages use a decelerating curve of 1 - progress.
                if (isRtl && scrollProgress > 0.0F) {
                    alphaFactor = accelerateInterpolator.getInterpolation(
                            1.0F - Math.abs(offsetX));
                } else if (!isRtl && scrollProgress < 0.0F) {
                    alphaFactor = accelerateInterpolator.getInterpolation(
                            1.0F - Math.abs(rtlOffsetX));
                } else {
                    alphaFactor = decelerateInterpolator.getInterpolation(
                            1.0F - scrollProgress);
                }

                // Camera distance is scaled by screen density before any rotation is set.
                child.setCameraDistance(6500.0F * density);

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                float pivotX;
                if (isRtl) {
                    pivotX = 0.35000002F;
                } else {
                    pivotX = 0.65F;
                }
                // 是否滚出第一页/最后一页的边缘
                boolean pastStart = isRtl ? scrollProgress > 0.0F : scrollProgress < 0.0F;
                boolean pastEnd = isRtl ? scrollProgress < 0.0F : scrollProgress > 0.0F;

                // Without circular scrolling, an over-scrolled first or last page rotates by -22°
                // per unit of progress, around a pivot at 65% of its width (35% in RTL) or the
                // mirror of that. Offset, fade and scale are cancelled for that page: progress
                // -0.5 on page 0 gives 11°.
                if (!circularScroll || getChildCount() < 2) {
                    if ((i == 0) && (pastStart)) {
                        child.setPivotX(pivotX * childWidth);
                        child.setRotationY(scrollProgress * -22.0F);
                        implicitOffsetX = 0.0F;
                        alphaFactor = 1.0F;
                        scaleFactor = 1.0F;
                    } else if ((i == getChildCount() - 1) && (pastEnd)) {
                        scaleFactor = 1.0F;
                        child.setPivotX((1.0F - pivotX) * childWidth);
                        child.setRotationY(scrollProgress * -22.0F);
                        implicitOffsetX = 0.0F;
                        alphaFactor = 1.0F;
                    } else {
                        child.setPivotY(childHeight / 2.0F);
                        child.setPivotX(childWidth / 2.0F);
                        child.setRotationY(0.0F);
                    }
                } else {
                    child.setPivotY(childHeight / 2.0F);
                    child.setPivotX(childWidth / 2.0F);
                    child.setRotationY(0.0F);
                }

                child.setTranslationX(implicitOffsetX);
                child.setScaleX(scaleFactor);
                child.setScaleY(scaleFactor);
                child.setAlpha(alphaFactor);

                // A fully transparent page is made INVISIBLE; a visible one is reset to VISIBLE
                // only if its state differs.
                if (alphaFactor == 0.0F)
                    child.setVisibility(View.INVISIBLE);
                else if (child.getVisibility() != View.VISIBLE)
                    child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prepares a newly created page. It sets the grid size, measures the page within the content
     * size with its children hidden, and applies the optional tinted panel background and side
     * padding.
     */
    public final void setupPageView(IconCellLayout iconCellLayout) {
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher2).dispatcher.target;
        iconCellLayout.setGridSize(cellCountX, deviceProfile.allAppsNumRows);
        // Only plain cell-grid pages reset cellCountY to the profile's row count.
        if (((!(iconCellLayout instanceof AppsGridPage)) && (!(iconCellLayout instanceof AppsListView)) && (!(iconCellLayout instanceof AppsAlphabetPage)) && (cellCountY != deviceProfile.allAppsNumRows))) {
            cellCountY = deviceProfile.allAppsNumRows;
        }
        setChildrenVisibility(iconCellLayout, View.GONE);
        iconCellLayout.measure(
                View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST));
        if (Launcher.drawerBackgroundEnabled) {
            NinePatchDrawable panelDrawable = (NinePatchDrawable) launcher2.getResources().getDrawable(R.drawable.drawer_panel2);
            int color = Launcher.drawerBackgroundColor;
            // A color of -1 leaves the panel untinted; any other color is multiplied into it.
            if (color != -1) panelDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            if (panelDrawable != null) {
                Drawable background = panelDrawable;
                background.setAlpha(backgroundVisible ? 255 : 0);
                iconCellLayout.setBackground(background);
            }
        }
        setChildrenVisibility(iconCellLayout, View.VISIBLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int startPadding;
        int endPadding;

        int sortOrder = LauncherPrefs.getAppsSortOrder(launcher2);
        // With the quick A–Z bar, the end padding widens to 22 dp, or 26 dp over the panel
        // background; otherwise both sides get 6 dp.
        if ((sortOrder == 0) && (contentType == 1) && (PreferenceManager.getDefaultSharedPreferences(launcher2).getBoolean("pref_drawer_enable_quick_A_Z_bar", true))) {
            // 为右侧字母栏留出空间
            startPadding = TaggedDispatcher.dpToPx(6.0F, displayMetrics);
            endPadding = TaggedDispatcher.dpToPx(Launcher.drawerBackgroundEnabled ? 26.0F : 22.0F, displayMetrics);
            iconCellLayout.setPaddingRelative(startPadding, 0, endPadding, 0);
        } else {
            startPadding = TaggedDispatcher.dpToPx(6.0F, displayMetrics);
            endPadding = TaggedDispatcher.dpToPx(6.0F, displayMetrics);
            iconCellLayout.setPaddingRelative(startPadding, 0, endPadding, 0);
        }
    }

    /**
     * Launches the app behind an app icon, but only while the drawer is showing. That means either
     * inside an open library controller, or as the visible all-apps view while the workspace is
     * not switching state. The launch is recorded with its time, and the icon's new badge is
     * hidden.
     */
    @Override
    public final void onClick(View view) {
        if ((launcher2.libraryController != null && launcher2.libraryController.mIsOpen &&
                launcher2.libraryController.mLibraryImpl instanceof AppsCustomizeTabHost ||
                launcher2.isAllAppsVisible() && !launcher2.workspace.isSwitchingState) && (view instanceof PagedViewIcon)) {
            Object object = view.getTag();
            if ((object instanceof AppInfo)) {
                AppInfo appInfo = (AppInfo) object;
                // The lock stays set until onIconClick tracks another icon and unlocks the
                // previous one.
                if (currentIcon != null) currentIcon.lockDrawableState = true;
                launcher2.startActivitySafely(view, appInfo.intent, appInfo);
                AdMobBean.lastAppLaunchTime = System.currentTimeMillis();
                launcher2.launchTracker.recordLaunch(appInfo.intent, null);
                ((PagedViewIcon) view).setNewBadgeVisible(false);
            }
        }
    }

    /**
     * Runs the one-time layout setup on the first measure that has data: either apps in the master
     * list, or a finished bind with drawer folders but no apps. It sets the grid, page count and
     * content size, and invalidates pages starting from the page that holds pendingPageIndex.
     * Unless the tab host is mid-transition, it then posts a MapLoadRunnable. Until then only the
     * base measure runs.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (!layoutInitialized) {
            LongSparseArray folders = ((LongSparseMap) launcher2.model.dataCache.specialFolders);
            if ((!allAppItems.isEmpty()) || ((launcher2.model.bindComplete) && (folders.size() > 0) && (allAppItems.isEmpty()))) {
                layoutInitialized = true;
                setMeasuredDimension(widthSize, heightSize);
                dragEnabled = LauncherPrefs.isDrawerSlideHorizontal(launcher2);
                sortMode = LauncherPrefs.getDrawerSlideOrientation(launcher2);
                DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher2).dispatcher.target;
                cellCountX = deviceProfile.allAppsNumCols;
                cellCountY = deviceProfile.allAppsNumRows;
                iconPadding = deviceProfile.allAppsIconPadding;
                if (dragEnabled) {
                    cellCountY = 2147483647 / cellCountX;
                }
                computePageGrid();
                // The measured size was set just above, so these are widthSize and heightSize
                // minus padding.
                contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                contentHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
                boolean immediate = getTabHost().isTransitioning;

                int currentPageIndex = 0;
                if (pendingPageIndex >= 0 && pendingPageIndex < allAppItems.size())
                    currentPageIndex = pendingPageIndex;
                // Converts the item index to a page: index 45 with 20 cells per page starts on
                // page 2, and an out-of-range index starts on page 0.
                currentPageIndex = currentPageIndex / (cellCountX * cellCountY);
                currentPageIndex = Math.max(0, currentPageIndex);
                invalidatePageData(currentPageIndex, immediate);

                if (!immediate) {
                    post(new MapLoadRunnable(this, 0));
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Layers are turned off only while no page is moving; during a move, or when enabling,
     * updatePageLayers decides for each page.
     */
    public final void setLayersEnabled(boolean enable) {
        if (!enable && !pageMoving) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((child instanceof CellLayout)) {
                    ((CellLayout) child).enableHardwareLayers(false);
                }
            }
        } else {
            updatePageLayers();
        }
    }

    /**
     * Sets the grid from the device profile and rebuilds the recent list with one row of columns
     * as its size. pageCount is then computed from recent items, folders and apps together, and
     * each section gets a startPage and page count after the APPS pages. Example with a 4x5 grid,
     * 4 recent items, 2 folders and 50 apps: ceil(56 / 20) = 3 APPS pages, so the first section
     * starts at page 3.
     */
    public final void computePageGrid() {
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        int columns = deviceProfile.allAppsNumCols;
        cellCountX = columns;
        cellCountY = deviceProfile.allAppsNumRows;
        if (dragEnabled) {
            cellCountY = 2147483647 / columns;
        }

        try {
            // Failures while building the recent list are ignored; a null list is replaced right
            // after, so the size reads below never meet null.
            buildRecentAppList(allAppItems, columns, false);
        } catch (Exception e) {
        }
        if (recentAppItems == null) recentAppItems = new ArrayList();
        LongSparseArray folders = (LongSparseMap) launcher2.model.dataCache.specialFolders;

        int appCount = allAppItems.size();
        int itemTotal = folders.size() + appCount;
        int pages = (int) Math.ceil((float) (recentAppItems.size() + itemTotal) / (cellCountX * cellCountY));
        // pageCount 只计算所有应用页，分组页排在其后
        pageCount = pages;

        for (AppSection appSection : (ArrayList<AppSection>) appSections) {
            int pageSize = cellCountX * cellCountY;
            appSection.startPage = pages;
            ArrayList sectionApps = appSection.apps;
            if (sectionApps != null) {
                // An empty section still gets one page: 0 apps give 1 page, and 21 apps on 20
                // cells give 2.
                appSection.pageCount = (int) Math.ceil((float) sectionApps.size() / pageSize);
                if (appSection.pageCount == 0) {
                    appSection.pageCount = 1;
                }
                pages += appSection.pageCount;
            }
        }
    }

    /**
     * Recomputes the pages now, or only marks layoutPending while layout is suspended. Before the
     * first layout it just requests a measure, and onMeasure then does the initial setup;
     * afterwards page data is invalidated with -1 as the page argument.
     */
    public final void requestRelayout() {
        if (layoutSuspended) {
            layoutPending = true;
        } else {
            computePageGrid();

            if (!layoutInitialized) {
                requestLayout();
            } else {
                invalidatePageData(-1, false);
            }

            layoutPending = false;
        }
    }

    /**
     * Builds the recent list for the first cells of page 0 when the recent history preference is
     * on. Sources are used in order: recently installed or updated apps, then launched apps, then
     * the model's reserved list, then a fallback list when usage access is missing. Blank entries
     * then round the list to one or two rows. If the row count changes, the tabs are refreshed for
     * a full relayout; otherwise, when requestRelayout is set, page 0's recent cells are rebound
     * in place.
     */
    public final void buildRecentAppList(ArrayList appItems, int maxSize, boolean requestRelayout) {
        // On a destroyed launcher the list is emptied and nothing else is done.
        if ((LauncherConfig.ATLEAST_JB_MR1) && (this.launcher2.isDestroyed())) {
            this.recentAppItems = new ArrayList();
            return;
        }
        ArrayList recentList = new ArrayList();

        Launcher launcher2 = this.launcher2;
        int[] defaultGridSize = LauncherPrefs.defaultGridSize;
        if (PreferenceManager.getDefaultSharedPreferences(launcher2).getBoolean("pref_drawer_enable_app_recent_history", true)) {
            try {
                if (com.bumptech.glide.f.H(appItems)) {
                    ArrayList sortedApps = new ArrayList(appItems);
                    // A copy is sorted so the caller's list keeps its own order.
                    Collections.sort(sortedApps, LauncherModel.sSmallPool);
                    try {
                        // Refreshes launcherLastUpdateTime, which bindPage compares with each
                        // app's install time for the new badge.
                        launcherLastUpdateTime = this.launcher2.getPackageManager().getPackageInfo("com.t.launcher.cool", 0).lastUpdateTime;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最近三天应用
                    long lastShowTime = System.currentTimeMillis() - 259200000L;
                    RecentItemStore recentStore = RecentItemStore.getInstance(this.launcher2);
                    ArrayList installedList = new ArrayList(recentStore.installRecords);
                    // 过滤历史记录中的广告
                    for (int i = installedList.size() - 1; i >= 0; i--) {
                        RecentItem recentItem = (RecentItem) installedList.get(i);
                        // Null records and records with adFlag 1 are dropped, walking from the end
                        // so each removal does not shift entries still to check.
                        if ((recentItem == null) || (recentItem.adFlag == 1L)) {
                            installedList.remove(i);
                        }
                    }
                    Collections.sort(installedList, new WidgetSortComparator(6));
                    // 已经显示的应用组件集合
                    ArrayList appComponentList = new ArrayList();
                    // 最近记录
                    for (int i = 0; (recentList.size() < maxSize) && (i < installedList.size()); i++) {
                        // Install records fill at most maxSize entries, one row. Both the record
                        // and the app's first install time must fall inside the three-day window.
                        // sizeIndex becomes 101 for installType 1 and 102 otherwise, and
                        // bindAppIcon turns that into a badge.
                        RecentItem recentItem = (RecentItem) installedList.get(i);
                        // 进行时间限制
                        if (recentItem.timestamp > lastShowTime) {
                            ComponentName refComponentName = recentItem.componentName;
                            for (int j = 0; j < sortedApps.size(); j++) {
                                AppInfo appInfo = (AppInfo) sortedApps.get(j);
                                if (refComponentName.equals(appInfo.componentName)) {
                                    // 进行时间限制
                                    if (appInfo.firstInstallTime > lastShowTime) {
                                        AppListEntry iconRecentApp = new AppListEntry(appInfo);
                                        iconRecentApp.sizeIndex = recentItem.installType == 1 ? 101 : 102;
                                        recentList.add(iconRecentApp);
                                        appComponentList.add(iconRecentApp.componentName);
                                    }
                                    // Stops at the first app with a matching component even when
                                    // that app is too old, so each record adds at most one entry.
                                    break;
                                }
                            }
                        }
                    }

                    // 如果记录数量不够，则使用所有启动过的应用
                    List launchedList = RecentItemStore.getInstance(this.launcher2).getLaunchedItems(-1);
                    // Launched and reserved apps can grow the list to two rows (maxSize × 2) and
                    // skip components already listed; both use sizeIndex 100, which bindAppIcon
                    // gives no badge.
                    for (int i = 0; (i < launchedList.size()) && (recentList.size() < maxSize * 2); i++) {
                        ComponentName refComponentName = ((RecentItem) launchedList.get(i)).componentName;
                        if (appComponentList.contains(refComponentName)) continue;
                        for (int j = 0; j < sortedApps.size(); j++) {
                            AppInfo appInfo = (AppInfo) sortedApps.get(j);
                            if (refComponentName.equals(appInfo.componentName)) {
                                AppListEntry iconRecentApp = new AppListEntry(appInfo);
                                iconRecentApp.sizeIndex = 100;

                                recentList.add(iconRecentApp);
                                appComponentList.add(iconRecentApp.componentName);
                                break;
                            }
                        }
                    }

                    // 如果记录数量不够，则使用预留列表中的应用
                    ArrayList reservedList = LauncherModel.reservedList;
                    if (reservedList.size() > 0) {
                        // The reserved list is read while its lock is held.
                        synchronized (reservedList) {
                            for (int i = 0; (i < LauncherModel.reservedList.size()) && (recentList.size() < maxSize * 2); i++) {
                                for (int j = 0; j < sortedApps.size(); j++) {
                                    AppInfo appInfo = (AppInfo) sortedApps.get(j);
                                    ArrayList reserved = LauncherModel.reservedList;
                                    // Skips when the reserved component is already listed or is
                                    // not this app; on a match the inner loop stops.
                                    if (appComponentList.contains(reserved.get(i)) || !appInfo.componentName.equals(reserved.get(i))) {
                                        continue;
                                    }
                                    AppListEntry iconRecentApp = new AppListEntry(appInfo);
                                    iconRecentApp.sizeIndex = 100;

                                    recentList.add(iconRecentApp);
                                    appComponentList.add(iconRecentApp.componentName);
                                    break;
                                }
                            }
                        }
                    }

                    // The fallback applies only without usage access, after setAppList has set
                    // appsNeedReload, and when the list already has entries.
                    if ((!com.bumptech.glide.d_2.hasUsageAccess(this.launcher2)) && (sortedApps.size() > 0) && appsNeedReload
                            && (recentList.size() > 0)) {
                        // 使用辅助列表
                        ArrayList usageList = AppUtils.getRecentAppsList(this.launcher2);
                        if (usageList.size() > 0) recentFallbackItems = usageList;
                        if (recentList.size() > 0) {
                            int size = recentList.size();
                            int limit = maxSize * 2;
                            // Trims to two fewer than two rows before appending the fallback
                            // items: with 4 columns the limit is 8, so 8 entries shrink to 6.
                            if (size <= limit && recentFallbackItems != null) {
                                // 只取一页
                                while (recentList.size() > limit - 2) {
                                    recentList.remove(recentList.size() - 1);
                                }
                                recentList.addAll(recentFallbackItems);
                            }
                        }
                    }

                    // Chooses the padded length. Up to maxSize entries pad to one row, and up to
                    // twice that pad to two rows. More than two rows get no padding, and an empty
                    // list stays empty. With 4 columns, 3 entries become 4, 6 become 8, and 9 stay
                    // 9.
                    if (recentList.size() > 0) {
                        if (recentList.size() > maxSize) {
                            int size = recentList.size();
                            maxSize *= 2;
                            if (size > maxSize) {
                                maxSize = 0;
                            }
                        }
                    } else {
                        maxSize = 0;
                    }

                    // 不足一页时，补充空白
                    for (int size = recentList.size(); size < maxSize; size++) {
                        // Blank entries have no intent, so bindAppIcon clears their listeners.
                        recentList.add(new AppListEntry());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList previousItems = this.recentAppItems;
        // Row counts use integer division: with 4 columns, going from 5 entries to 2 changes the
        // rows from 1 to 0, so refreshTabs relays out everything instead of patching page 0.
        if ((previousItems != null) && (previousItems.size() / cellCountX != recentList.size() / cellCountX)) {
            this.recentAppItems = recentList;
            refreshTabs();
            return;
        }
        this.recentAppItems = recentList;
        // An empty list needs no rebinding.
        if (recentList.size() == 0)
            return;
        if (requestRelayout) {
            View view = getPageAt(0);
            // Only plain cell-grid pages are patched cell by cell; a grid page hands the items to
            // its adapter as predicted items, and other page types are left as they are.
            if (((view instanceof IconCellLayout)) && (!(view instanceof AppsGridPage)) && (!(view instanceof AppsAlphabetPage)) && (!(view instanceof AppsListView))) {
                CellLayout layout = (IconCellLayout) view;
                boolean isRtl = isLayoutDirectionRtl();
                int cell = 0;
                for (int i = 0; i < this.recentAppItems.size(); i++) {
                    AppInfo info = (AppInfo) this.recentAppItems.get(i);
                    int gridX = cell % cellCountX;
                    int gridY = cell / cellCountX;
                    PagedViewIcon icon = null;
                    try {
                        // Reuses the icon already in the cell, looked up before the RTL mirror,
                        // and inflates a new one when the cell is empty or the lookup throws.
                        icon = (PagedViewIcon) layout.shortcutsAndWidgets.getChildAt(gridX, gridY);
                    } catch (Exception ex) {
                    }
                    if (icon == null)
                        icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
                    if (isRtl) {
                        gridX = cellCountX - gridX - 1;
                    }

                    bindAppIcon(icon, (AppListEntry) info, i);
                    layout.addViewToCellLayout(icon, -1, cell, new CellLayout.LayoutParams(gridX, gridY, 1, 1), false);
                    cell++;
                }
            } else if ((view instanceof AppsGridPage)) {
                AppsGridPage page = (AppsGridPage) view;
                AppsCustomizePagedView content = (AppsCustomizePagedView) page.pagedView;
                AppsGridAdapter recyclerAdapter = page.gridAdapter;
                if ((recyclerAdapter != null) && (content != null))
                    recyclerAdapter.setPredictedItems(content.recentAppItems, true);
            }
        }
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        // Removes any widget preview before the launcher transition starts.
        if (widgetOverlay != null) widgetOverlay.removePreview();
    }

    public final void setCanDrag(boolean b) {
        this.canDrag = b;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
        // A completed fling-to-delete is finished as a successful entity drag with no target,
        // which leaves spring-loaded mode and empties selectedFolders.
        finishDrag(null, true, true);
    }

    /**
     * Unlocks the previously tracked icon and posts DelayedReceiverTask(previous, 14) on it before
     * tracking the new icon; onClick locks whichever icon is tracked.
     */
    @Override
    public final void onIconClick(PagedViewIcon view) {
        PagedViewIcon previousIcon = this.currentIcon;
        if (previousIcon != null) {
            previousIcon.lockDrawableState = false;
            previousIcon.post(new DelayedReceiverTask(previousIcon, 14));
        }
        this.currentIcon = view;
    }

    @Override
    public final void onPageScroll(int indexInView, int offsetInPixels, int pageWidth) {
        onPageScrollInternal(indexInView, offsetInPixels, pageWidth, false);
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        setupChildView(child, false);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // This view's padding is cleared after inflation; each page gets its own padding in
        // setupPageView.
        setPadding(0, 0, 0, 0);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key events on icons and folders, which use this view as their key listener, go to
        // KeyHandler.handleKey.
        return KeyHandler.handleKey(view, keyCode, event);
    }
}
