/*
 * Loads the launcher's home screen and app list on a background thread and hands the results to
 * the UI as tasks queued on a MainThreadExecutor. run first calls loadAndBindWorkspace. That
 * method uses loadWorkspace to read every favorites row into the shared WallpaperSetterContext,
 * checking grid occupancy with tryPlaceItem, and then bindPage splits those items into the shown
 * screen and the rest and posts them in chunks. After waitForIdle, loadAndBindAllApps fills the
 * PrefsStore lists from each user profile and posts the sorted apps. The model is written and
 * snapshotted under this object's monitor, and the volatile stopped flag set by stopLocked is
 * checked between stages and before each cursor row, so a stopped load does not mark the workspace
 * or app list as loaded.
 */
package app.loader2;

import app.databinding.WallpaperSetterContext;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import compat.AppEntry;
import compat.AppsProvider;
import compat.ProfileManager;
import launcher.apps.UserHandleWrapper;
import prefs.PrefsCommitTask;
import app.dispatch2.TaskDispatcher;
import launcher.prefs.LauncherPrefs;
import widget.resources.WidgetResourceIds;
import app.tasks.SortComparator;
import app.service.PrefsStore;
import text.StringHelper;
import app.launcher.util.FileUtils;
import app.launcher.util.IdleTask;
import app.launcher.util.LongSparseMap;
import app.widget2.TaskRunner;

import com.app.draggablegridviewpager.AppItemComparator;
import com.welrovan.AdHost;
import com.welrovan.AppInfo;
import com.welrovan.AppWidgetInfo;
import com.welrovan.AppsCustomizePagedView;
import com.welrovan.WidgetHelper;
import com.welrovan.DeviceProfile;
import com.welrovan.Favorites;
import com.welrovan.FolderInfo;
import com.welrovan.Hotseat;
import com.welrovan.IconCache;
import com.welrovan.IconInfo;
import com.welrovan.ItemInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.ItemListTask;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherApplication;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherItemRef;
import com.welrovan.LauncherModel;
import com.welrovan.LauncherProvider;
import com.welrovan.MainThreadExecutor;
import com.welrovan.PagedView;
import com.welrovan.TaskRunnable;
import com.welrovan.graphics.BitmapTrimmer;
import com.welrovan.graphics.GraphicsHelper;
import com.welrovan.graphics.IconLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Runnable meant for a loader thread. run clears context at its end, so after one run the
 * methods that read this.context would receive null.
 */
public class LauncherResolver implements Runnable {
    /**
     * Set to true at the start of every loadAndBindWorkspace call.
     */
    public boolean pendingRebind;
    /**
     * Volatile so that the cursor loop in loadWorkspace and the checks in run see a stop requested
     * from another thread without taking the lock; stopLocked sets it before notifying.
     */
    public volatile boolean stopped;
    /**
     * True while run is between its start and its end; runBindSynchronousPage throws while it is
     * set.
     */
    public boolean loading;
    public final ArrayMap cellMap = new ArrayMap<>();
    public final LauncherAppState appState;
    public Context context;
    /**
     * Shared model filled by loadWorkspace: workspaceItems, appWidgets, folders, itemsIdMap,
     * workspaceScreens and specialFolders. Writers and snapshot readers lock on this resolver, not
     * on the model itself.
     */
    public final WallpaperSetterContext dataModel;
    /**
     * Holds the all-apps lists data, added, removed and modified; bindAllApps clears and refills
     * them, and onlyBindAllApps binds a copy of data.
     */
    public final PrefsStore bindings;
    public final IconCache iconCache;
    /**
     * Weak reference to the launcher callbacks. Binding methods call get() first and return when
     * it is null, so a collected launcher simply stops binding.
     */
    public final WeakReference callbacks;
    public final ProfileManager userManager;
    public final AppsProvider appManager;
    public final MainThreadExecutor executor;
    /**
     * Theme package read once at construction; createShortcutInfo uses it to find a theme folder
     * with icon files chosen by intent host.
     */
    public final String themeName;

    /**
     * Derives context, the icon cache and the profile and app providers from appState and reads
     * the theme name once; apart from context, which run clears, these fields stay fixed for the
     * instance.
     */
    public LauncherResolver(LauncherAppState appState, PrefsStore bindings, WallpaperSetterContext dataModel, WeakReference callbacks) {
        this.appState = appState;
        Context context = this.context = appState.context;
        this.dataModel = dataModel;
        this.bindings = bindings;
        iconCache = appState.iconCache;
        this.callbacks = callbacks;
        userManager = AppsProvider.getProfileManager(context);
        appManager = AppsProvider.getInstance(this.context);
        executor = new MainThreadExecutor();
        AppsProvider.initialize(appState.context);
        themeName = LauncherPrefs.getThemePackageNameOrDefault(this.context);
        String themePackage = appState.iconCache.themePackage;
    }

    /**
     * Decodes the icon column of the cursor's current row, optionally resized through
     * LauncherConfig.resizeIconBitmap. A null blob throws on blob.length, and any decoding or
     * resizing exception is swallowed, so callers get null and fall back to another icon source.
     */
    public static Bitmap decodeIconBlob(Context context, int iconIndex, Cursor cursor, boolean resize) {
        byte[] blob = cursor.getBlob(iconIndex);
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            if (resize) {
                return LauncherConfig.resizeIconBitmap(context, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true only when KEY_RECOMMEND_VERSION in the default shared preferences is below 1;
     * an absent key reads 0, and 0 < 1 gives true. The value is read before 1 is written through
     * PrefsStore, so the result reflects the state before this call.
     */
    public static boolean checkRecommendVersion(Context context) {
        boolean versionLow = PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_RECOMMEND_VERSION", 0) < 1;
        // When editing the widget shortcut is switched off and the first edit widget name is
        // edit_widget, this returns false before writing, so no default shortcut is placed and the
        // stored version is left as it was.
        if (!LauncherConfig.allowEditWidgetShortcut && "edit_widget".equals(WidgetResourceIds.editWidgetNames[0])) {
            return false;
        }
        PrefsStore.getInstance(context).putIntValue(1, PrefsStore.getPrefsName(context), "KEY_RECOMMEND_VERSION");
        return versionLow;
    }

    /**
     * Splits the model into the screen being shown and everything else, then posts bind tasks. A
     * non-negative currentScreen means a synchronous page bind: items off that screen, plus the
     * finishing AdHost task, are deferred into LauncherModel.pendingItems instead of being
     * executed now. A negative value reads the page from the workspace, or uses 2 when there is
     * none. isUpgrade reaches only the final AdHost task.
     */
    public final void bindPage(int currentScreen, boolean isUpgrade) {
        SystemClock.uptimeMillis();
        LauncherItemRef launcher = (LauncherItemRef) callbacks.get();
        if (launcher == null) {
            return;
        }
        boolean isLoadingSynchronously = currentScreen > -1;
        if (!isLoadingSynchronously) {
            PagedView workspace = ((Launcher) launcher).workspace;
            currentScreen = workspace != null ? workspace.currentPage : 2;
        }
        // Posts a snapshot of the model's items to the loader handler before this method takes its
        // own copies.
        bindPendingItems();
        ArrayList workspaceItems = new ArrayList<>();
        ArrayList appWidgets = new ArrayList<>();
        ArrayList orderedScreenIds = new ArrayList<>();
        LongSparseArray folders;
        LongSparseArray itemsIdMap;
        // Copies lists and maps under the same lock that loadWorkspace writes under, so the split
        // below works on a consistent snapshot.
        synchronized (this) {
            workspaceItems.addAll((ArrayList) dataModel.workspaceItems);
            appWidgets.addAll((ArrayList) dataModel.appWidgets);
            folders = ((LongSparseMap) dataModel.folders).copy();
            itemsIdMap = ((LongSparseMap) dataModel.itemsIdMap).copy();
            orderedScreenIds.addAll((ArrayList) dataModel.workspaceScreens);
        }
        ArrayList currentWorkspaceItems = new ArrayList<>();
        ArrayList otherWorkspaceItems = new ArrayList<>();
        ArrayList currentAppWidgets = new ArrayList<>();
        ArrayList otherAppWidgets = new ArrayList<>();
        LongSparseMap currentFolders = new LongSparseMap();
        LongSparseMap otherFolders = new LongSparseMap();
        // The page index is compared directly with each item's screenId.
        long currentScreenId = currentScreen;
        // Null entries are removed so that the sort and the container checks below never see them.
        Iterator iterator = workspaceItems.iterator();
        while (iterator.hasNext()) {
            if ((ItemInfo2) iterator.next() == null) {
                iterator.remove();
            }
        }
        // ids of items on the current screen, so that their folder contents go with them
        HashSet itemsOnScreen = new HashSet<>();
        // An item inside a folder is matched only when its folder was already added to
        // itemsOnScreen earlier in this pass, so the order set by SortComparator(8) decides
        // whether folder contents follow their folder into the current batch.
        Collections.sort(workspaceItems, new SortComparator(8));
        for (ItemInfo2 item : (ArrayList<ItemInfo2>) workspaceItems) {
            long container = item.container;
            // Desktop items (-100) join the current batch when their screenId matches, and hotseat
            // items (-101) always join it. Any other item joins only when its container is an item
            // already taken for the current screen. Example: a folder with id 42 on the current
            // screen, seen first, pulls every item whose container is 42 into the current batch.
            if (container == -100L ? item.screenId == currentScreenId
                    : container == -101L || itemsOnScreen.contains(Long.valueOf(container))) {
                currentWorkspaceItems.add(item);
                itemsOnScreen.add(item.id);
            } else {
                otherWorkspaceItems.add(item);
            }
        }
        // With a negative screen id every widget goes into the current batch; the removal loop
        // below then drops each of them from otherAppWidgets, so each is bound only once.
        if (currentScreenId < 0L) {
            currentAppWidgets.addAll(appWidgets);
        }
        Iterator widgetIterator = appWidgets.iterator();
        while (widgetIterator.hasNext()) {
            ItemInfo2 widget = (AppWidgetInfo) widgetIterator.next();
            if (widget == null) {
                continue;
            }
            if (widget.container == -100L && widget.screenId == currentScreenId) {
                currentAppWidgets.add(widget);
            } else {
                otherAppWidgets.add(widget);
            }
        }
        // Walks backwards so that removals do not shift entries still to be checked; a widget
        // present in both lists stays only in the current batch.
        for (int i = otherAppWidgets.size() - 1; i >= 0; i--) {
            AppWidgetInfo widget = (AppWidgetInfo) otherAppWidgets.get(i);
            if (currentAppWidgets.contains(widget)) {
                otherAppWidgets.remove(widget);
            }
        }
        // Each folder is sorted by its own entry in itemsIdMap; a null folder, or one with no
        // matching item, goes into neither map and is not bound by this call.
        int size = folders.size();
        for (int i = 0; i < size; i++) {
            long id = folders.keyAt(i);
            FolderInfo folder = (FolderInfo) folders.valueAt(i);
            ItemInfo2 item = (ItemInfo2) itemsIdMap.get(id);
            if (item != null && folder != null) {
                if (item.container == -100L && item.screenId == currentScreenId) {
                    currentFolders.put(id, folder);
                } else {
                    otherFolders.put(id, folder);
                }
            }
        }
        // specialFolders is rebuilt from scratch on every bind and takes each folder whose
        // container is -200; loadWorkspace keeps such folders out of workspaceItems, so they reach
        // the model only through folders and itemsIdMap.
        WallpaperSetterContext model = dataModel;
        ((LongSparseMap) model.specialFolders).clear();
        LongSparseArray allFolders = ((LongSparseMap) model.folders).copy();
        for (int i = 0; i < allFolders.size(); i++) {
            ItemInfo2 folder = (FolderInfo) allFolders.valueAt(i);
            if (folder != null && folder.container == -200L) {
                ((LongSparseMap) model.specialFolders).put(folder.id, folder);
            }
        }
        ((LongSparseMap) model.specialFolders).size();
        // Both batches are ordered by AppItemComparator with the current DeviceProfile before any
        // task is built, because the chunk tasks take start positions in these lists.
        DeviceProfile profile = (DeviceProfile) appState.dispatcher.target;
        Collections.sort(currentWorkspaceItems, new AppItemComparator(profile, 7));
        DeviceProfile otherProfile = (DeviceProfile) appState.dispatcher.target;
        Collections.sort(otherWorkspaceItems, new AppItemComparator(otherProfile, 7));
        BitmapTrimmer.trim();
        // Posting order: the PrefsCommitTask, the HandleKeyListener carrying orderedScreenIds, the
        // current batch, the TaskRunnable for currentScreen in the synchronous case, then the
        // other batch and finally AdHost.
        PrefsCommitTask startBindingTask = new PrefsCommitTask(this, launcher, false, 3);
        executor.execute(startBindingTask);
        HandleKeyListener bindScreensTask = new HandleKeyListener(this, launcher, orderedScreenIds, 1);
        executor.execute(bindScreensTask);
        bindItemsChunked(launcher, currentWorkspaceItems, currentAppWidgets, currentFolders, null);
        if (isLoadingSynchronously) {
            TaskRunnable screenTask = new TaskRunnable(this, launcher, currentScreen, 2);
            executor.execute(screenTask);
        }
        // LauncherModel.pendingItems is a shared static list that is cleared on every call, so
        // runnables deferred by an earlier synchronous bind that have not run yet are dropped
        // here.
        ArrayList deferredBindRunnables = LauncherModel.pendingItems;
        deferredBindRunnables.clear();
        bindItemsChunked(launcher, otherWorkspaceItems, otherAppWidgets, otherFolders,
                isLoadingSynchronously ? deferredBindRunnables : null);
        // In the synchronous case the finishing task is appended after the deferred items, so it
        // is last in pendingItems; otherwise it is executed right after the other batch.
        AdHost finishTask = new AdHost(this, launcher, isUpgrade, 3);
        if (isLoadingSynchronously) {
            deferredBindRunnables.add(finishTask);
        } else {
            executor.execute(finishTask);
        }
    }

    /**
     * Turns one batch into runnables: workspace items in chunks of at most six, then one task for
     * all folders, then one task per widget. Each runnable goes to deferredBindRunnables when that
     * list is given and to the executor otherwise. Example: 14 items give chunks starting at 0, 6
     * and 12 with sizes 6, 6 and 2.
     */
    public final void bindItemsChunked(LauncherItemRef launcher, ArrayList workspaceItems, ArrayList appWidgets,
            LongSparseMap folders, ArrayList deferredBindRunnables) {
        boolean postLater = deferredBindRunnables != null;
        int size = workspaceItems.size();
        for (int start = 0; start < size; start += 6) {
            // The last chunk takes whatever is left, and an empty list posts no chunk. Each task
            // gets the whole list with a start index and a count rather than a sublist.
            int chunkSize = start + 6 <= size ? 6 : size - start;
            BindItemsChunkTask chunkTask = new BindItemsChunkTask(this, launcher, workspaceItems, start, chunkSize);
            if (postLater) {
                deferredBindRunnables.add(chunkTask);
            } else {
                executor.execute(chunkTask);
            }
        }
        // All folders go to one TaskDispatcher in mode 9 carrying the whole map, and none is built
        // for an empty map.
        if (folders.size() > 0) {
            TaskDispatcher foldersTask = new TaskDispatcher(this, launcher, 9, folders);
            if (postLater) {
                deferredBindRunnables.add(foldersTask);
            } else {
                executor.execute(foldersTask);
            }
        }
        int widgetCount = appWidgets.size();
        // Each widget gets its own TaskDispatcher in mode 10, in list order after the folders.
        for (int i = 0; i < widgetCount; i++) {
            AppWidgetInfo widget = (AppWidgetInfo) appWidgets.get(i);
            TaskDispatcher widgetTask = new TaskDispatcher(this, launcher, 10, widget);
            if (postLater) {
                deferredBindRunnables.add(widgetTask);
            } else {
                executor.execute(widgetTask);
            }
        }
    }

    /**
     * Checks only the cell origin, with strict comparisons: with 4 columns, cellX 4 passes and
     * cellX 5 fails, and spans are not checked. tryPlaceItem sizes its grids one larger than the
     * column and row counts to match.
     */
    public final boolean isOutofBoundsForCurrentMode(ItemInfo2 item) {
        DeviceProfile grid = (DeviceProfile) appState.dispatcher.target;
        return item.cellX > (int) grid.numColumns || item.cellY > (int) grid.numRows;
    }

    /**
     * Records an item in the occupancy map and reports whether its cells were free. The map is
     * keyed by screen id for desktop items and by -101 for the hotseat. Items in any other
     * container are accepted without a check. On a false result loadWorkspace drops the row,
     * except for built-in shortcuts.
     */
    public final boolean tryPlaceItem(HashMap occupied, ItemInfo2 item) {
        DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target;
        int xCount = (int) grid.numColumns;
        int yCount = (int) grid.numRows;
        long screen = item.screenId;
        long container = item.container;
        // Hotseat items first have any encoded page split out of screenId.
        if (container == -101L) {
            hotseat: {
                if (screen >= 1000L) {
                    // positions from 1000 up carry the hotseat page in the hundreds digit
                    if (screen >= 1000L) {
                        // Example: screenId 1203 gives encoded 203, page 2 and position 3;
                        // screenId 1015 gives encoded 15, page 0 and position 5, because only the
                        // last digit is kept as the position.
                        int encoded = (int) screen % 1000;
                        int page = encoded / 100;
                        item.screenId = encoded % 100 % 10;
                        item.hotseatPage = page;
                    }
                    // An item on a page other than 0 leaves the labeled block early; either way
                    // control reaches the slot check below.
                    if (item.hotseatPage != 0) {
                        break hotseat;
                    }
                }
                Reference callbackRef = callbacks;
                if (callbackRef != null) {
                    Hotseat hotseat = ((Launcher) (LauncherItemRef) callbackRef.get()).hotseat;
                }
            }
            // The hotseat array has 7 slots of one cell each, and the first hotseat item creates
            // it and takes its slot. A decoded position of 7 or more throws, and the per-row catch
            // in loadWorkspace turns that into a skipped row.
            if (!occupied.containsKey(-101L)) {
                ItemInfo2[][] items = new ItemInfo2[7][1];
                items[(int) item.screenId][0] = item;
                occupied.put(-101L, items);
                return true;
            }
            // A slot that is already taken rejects the item whatever its hotseat page, because
            // slots are indexed by position only.
            if (((ItemInfo2[][]) occupied.get(-101L))[(int) item.screenId][0] != null) {
                Log.e("LoaderTask", "Error loading shortcut into hotseat " + item + " into position (" + item.screenId + ":"
                        + item.cellX + "," + item.cellY + ") occupied by "
                        + ((ItemInfo2[][]) occupied.get(-101L))[(int) item.screenId][0]);
                return false;
            }
        } else if (container != -100L) {
            return true;
        }
        // Desktop grids are created per screen id on first use, with one extra column and row. An
        // item with a span of 0 covers no cells and is always accepted, and a span reaching past
        // the array throws, so the row is skipped by loadWorkspace's catch.
        if (!occupied.containsKey(item.screenId)) {
            ItemInfo2[][] items = new ItemInfo2[xCount + 1][yCount + 1];
            occupied.put(item.screenId, items);
        }
        ItemInfo2[][] screenItems = (ItemInfo2[][]) occupied.get(item.screenId);
        for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
            for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                if (screenItems[x][y] != null) {
                    Log.e("LoaderTask", "Error loading shortcut " + item + " into cell (" + screen + "-" + item.screenId + ":"
                            + x + "," + y + ") occupied by " + screenItems[x][y]);
                    return false;
                }
            }
        }
        // Cells are written only after every covered cell proved free, so a collision found
        // partway leaves no partial marks.
        for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
            for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                screenItems[x][y] = item;
            }
        }
        return true;
    }

    /**
     * Clears the shared model under the same lock that loadWorkspace and the snapshot readers
     * hold.
     */
    public final void resetDataModel() {
        synchronized (this) {
            dataModel.clear();
        }
    }

    /**
     * Builds an app item for a favorites row by resolving a launcher-category intent with the
     * row's action and component for the given user. It returns null when the user is null, the
     * intent has no component, or no activity resolves; loadWorkspace then throws and skips the
     * row. Icon and title come from the icon cache first, with the row's stored icon and title as
     * fallbacks.
     */
    public final ItemInfo createAppInfo(Intent intent, UserHandleWrapper user, Context context, Cursor cursor, int iconIndex,
            int titleIndex) {
        Bitmap bitmap = null;
        if (user == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            Objects.toString(component);
            return null;
        }
        Intent launchIntent = new Intent(intent.getAction(), null);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setComponent(component);
        AppEntry entry = appManager.resolveActivity(launchIntent, user);
        if (entry == null) {
            component.toString();
            return null;
        }
        ItemInfo info = new ItemInfo();
        iconCache.applyIconToInfo(info, component, entry, user, false);
        IconCache cache = iconCache;
        // The stored blob is tried only when the cache holds the default icon. A missing or
        // undecodable blob leaves bitmap null, and the user's default icon is used.
        if (cache.isDefaultIcon(info.getIcon(cache), user)) {
            byte[] blob = cursor.getBlob(iconIndex);
            try {
                bitmap = LauncherConfig.resizeIconBitmap(context, BitmapFactory.decodeByteArray(blob, 0, blob.length));
            } catch (Exception e) {
            }
            info.icon = bitmap == null ? cache.getDefaultIcon(user) : bitmap;
        }
        // Title order: the cache title, then the trimmed cursor title, and the component class
        // name only if the result is still null.
        if (TextUtils.isEmpty(info.title)) {
            info.title = LauncherConfig.trim(cursor.getString(titleIndex));
        }
        if (info.title == null) {
            info.title = component.getClassName();
        }
        info.itemType = 0;
        info.user = user;
        // contentDescription is the title badged for the user's profile by userManager.
        info.contentDescription = userManager.getBadgedLabel(info.title, user);
        if (entry != null) {
            info.flags = AppInfo.initFlags(entry);
        }
        return info;
    }

    /**
     * Builds a shortcut item from a favorites row and picks its icon by iconType. Type 0 loads a
     * resource from the icon package, possibly swapped for a themed variant; 1 decodes the stored
     * blob; any other value uses the model's default icon. itemType 6 is kept and every other
     * value becomes 1. When nothing better is found, each path ends with the default icon and
     * usingFallbackIcon set.
     */
    public final ItemInfo createShortcutInfo(Cursor cursor, Context context, int iconTypeIndex, int iconPackageIndex,
            int iconResourceIndex, int iconIndex, int titleIndex, Intent intent, int itemType) {
        ItemInfo info = new ItemInfo();
        if (itemType == 6) {
            info.itemType = 6;
        } else {
            info.itemType = 1;
        }
        info.title = cursor.getString(titleIndex);
        // Spans are read here because they decide whether a stored blob is resized: only a 1x1
        // shortcut gets its decoded icon resized.
        int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
        int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
        info.spanX = cursor.getInt(spanXIndex);
        info.spanY = cursor.getInt(spanYIndex);
        LauncherAppState appState = this.appState;
        LauncherModel model = appState.model;
        IconCache modelIconCache = model.callbackHelper;
        int iconType = cursor.getInt(iconTypeIndex);
        Bitmap bitmap;
        // Example: iconType 1 with spanX 2 decodes the blob at its stored size and sets
        // customIcon; a failed decode falls back to the default icon with usingFallbackIcon set.
        if (iconType != 0) {
            if (iconType != 1) {
                bitmap = model.getDefaultIcon();
                info.usingFallbackIcon = true;
                info.customIcon = false;
            } else {
                bitmap = decodeIconBlob(context, iconIndex, cursor, info.spanX == 1 && info.spanY == 1);
                if (bitmap != null) {
                    info.customIcon = true;
                } else {
                    bitmap = model.getDefaultIcon();
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                }
            }
        } else {
            String packageName = cursor.getString(iconPackageIndex);
            String resourceName = cursor.getString(iconResourceIndex);
            PackageManager packageManager = context.getPackageManager();
            info.customIcon = false;
            String themeName = this.themeName;
            // The theme folder is looked up under LauncherPrefs.themeDirectory first and, when
            // that does not exist, under the storage directory's .ThemePlay folder; an exception
            // while getting the storage directory keeps the first path.
            if (!TextUtils.isEmpty(themeName)) {
                // icons of the launcher's own shortcuts may come from the current theme folder
                String themeDir = StringHelper.build(new StringBuilder(), LauncherPrefs.themeDirectory, themeName);
                File themeFolder = new File(themeDir);
                if (!themeFolder.exists()) {
                    try {
                        themeDir = new StringBuilder().append(LauncherApplication.getStorageDir()).append("/.ThemePlay/").toString()
                                + themeName;
                        themeFolder = new File(themeDir);
                    } catch (Exception e) {
                    }
                }
                // Only intents with a data host are matched, and only when the chosen folder
                // exists. Each listed host maps to one PNG name, and any other host falls through
                // to the resource path below.
                Uri data = intent.getData();
                if (data != null && data.getHost() != null && themeFolder.exists()) {
                    String iconPath;
                    switch (data.getHost()) {
                        case "kk_launcher_custompageview":
                            iconPath = StringHelper.concat(themeDir, "/allapps.png");
                            break;
                        case "kk_usage_data":
                            iconPath = StringHelper.concat(themeDir, "/ic_tool_box_data_usage.png");
                            break;
                        case "kk_apps_manager":
                            iconPath = StringHelper.concat(themeDir, "/ic_tool_box_app_manage.png");
                            break;
                        case "tool_box":
                        case "kk_tool_box":
                        case "desktop_tool_box":
                            iconPath = StringHelper.concat(themeDir, "/tool_box.png");
                            break;
                        case "kk_help":
                            iconPath = StringHelper.concat(themeDir, "/ic_user_guide.png");
                            break;
                        case "kk_setting":
                            iconPath = StringHelper.concat(themeDir, "/setting.png");
                            break;
                        case "kk_picks":
                            iconPath = StringHelper.concat(themeDir, "/app_picks.png");
                            break;
                        case "kk_theme":
                            iconPath = StringHelper.concat(themeDir, "/desktop_theme.png");
                            break;
                        default:
                            iconPath = null;
                            break;
                    }
                    // An existing theme file becomes the icon and the method returns at once, so
                    // customIcon stays false and the icon-shape step at the end does not run for
                    // it.
                    if (iconPath != null && FileUtils.fileExists(iconPath)) {
                        info.icon = LauncherConfig.createIconBitmap(new BitmapDrawable(iconPath), context);
                        return info;
                    }
                }
            }
            bitmap = null;
            // The resource path is wrapped as a whole. A missing package, a null resourceName or a
            // missing drawable throws, leaves bitmap null and drops to the blob and default-icon
            // fallbacks below.
            try {
                Resources resources = packageManager.getResourcesForApplication(packageName);
                // With the wallpaper adapter theme active in the model's icon cache, the resource
                // name's drawable or mipmap prefix is stripped to a key, and
                // LauncherModel.themeIconMap maps that key to a replacement drawable name.
                boolean wallpaperAdapter = TextUtils.equals("com.welrovan.theme.wallpaper_adapter", modelIconCache.themePackage);
                IconCache iconCache = this.iconCache;
                boolean replaced = false;
                if (wallpaperAdapter) {
                    IconInfo iconInfo = new IconInfo();
                    String iconKey = resourceName.replace("com.t.launcher.cool:drawable/", "")
                            .replace("com.t.launcher.cool:mipmap/", "");
                    String mappedName = (String) LauncherModel.themeIconMap.get(iconKey);
                    // A mapped name gets a new iconResource pointing at that drawable and a themed
                    // bitmap with effects applied, which is returned directly when non-null. An
                    // unmapped key continues below with replaced still false.
                    if (!TextUtils.isEmpty(mappedName)) {
                        resourceName = "com.t.launcher.cool:drawable/" + mappedName;
                        Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                        info.iconResource = iconResource;
                        iconResource.packageName = packageName;
                        iconResource.resourceName = resourceName;
                        Drawable drawable = iconCache.getDrawableForResource(resources,
                                resources.getIdentifier(resourceName, null, null));
                        CharSequence title = info.title;
                        bitmap = LauncherConfig.createIconBitmap(iconCache.composeThemedIcon(title == null ? "" : title.toString(), drawable),
                                context);
                        iconInfo.icon = bitmap;
                        iconInfo.originalIcon = bitmap;
                        iconInfo.themed = true;
                        iconInfo.title = "";
                        // applyIconEffects may put a different bitmap into iconInfo.icon, and that
                        // bitmap then replaces the composed one.
                        modelIconCache.applyIconEffects(iconInfo, false, new ComponentName(context.getPackageName(), iconKey));
                        Bitmap themedIcon = iconInfo.icon;
                        if (themedIcon != bitmap) {
                            bitmap = themedIcon;
                        }
                        if (bitmap != null) {
                            info.icon = bitmap;
                            return info;
                        }
                    }
                } else if (model.isAndroidN) {
                    for (int i = 0; i < LauncherModel.defaultThemeKeys.length; i++) {
                        if (resourceName.contains(LauncherModel.defaultThemeKeys[i])) {
                            resourceName = resourceName.replace(LauncherModel.defaultThemeKeys[i], LauncherModel.roundThemeKeys[i]);
                            replaced = true;
                            break;
                        }
                    }
                } else if (!model.isAndroidS10 && !model.isAndroidS8) {
                    if (model.isSquare) {
                        for (int i = 0; i < LauncherModel.defaultThemeKeys.length; i++) {
                            if (resourceName.contains(LauncherModel.defaultThemeKeys[i])) {
                                resourceName = resourceName.replace(LauncherModel.defaultThemeKeys[i],
                                        LauncherModel.squareThemeKeys[i]);
                                replaced = true;
                                break;
                            }
                        }
                    } else if (model.isRoundedSquare) {
                        for (int i = 0; i < LauncherModel.defaultThemeKeys.length; i++) {
                            if (resourceName.contains(LauncherModel.defaultThemeKeys[i])) {
                                resourceName = resourceName.replace(LauncherModel.defaultThemeKeys[i],
                                        LauncherModel.s10ThemeKeys[i]);
                                replaced = true;
                                break;
                            }
                        }
                    } else if (model.isAndroidS8Unity) {
                        for (int i = 0; i < LauncherModel.defaultThemeKeys.length; i++) {
                            if (resourceName.contains(LauncherModel.defaultThemeKeys[i])) {
                                resourceName = resourceName.replace(LauncherModel.defaultThemeKeys[i],
                                        LauncherModel.rsThemeKeys[i]);
                                replaced = true;
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < LauncherModel.defaultThemeKeys.length; i++) {
                        if (resourceName.contains(LauncherModel.defaultThemeKeys[i])) {
                            resourceName = resourceName.replace(LauncherModel.defaultThemeKeys[i], LauncherModel.s10ThemeAltKeys[i]);
                            replaced = true;
                            break;
                        }
                    }
                }
                Drawable drawable = iconCache.getDrawableForResource(resources, resources.getIdentifier(resourceName, null, null));
                // A swapped resource is used as it is. An unswapped one gets the icon cache's
                // themed composition unless the L style flag is on and the cache's theme package
                // is the androidL one.
                if (!replaced && (!LauncherConfig.androidLStyle || !TextUtils.equals("com.t.launcher.androidL", iconCache.themePackage))) {
                    CharSequence title = info.title;
                    drawable = iconCache.composeThemedIcon(title != null ? title.toString() : "", drawable);
                }
                bitmap = LauncherConfig.createIconBitmap(drawable, context);
            } catch (Exception e) {
            }
            // Fallbacks come in order: the row's stored blob, resized, and then the model's
            // default icon with usingFallbackIcon set.
            if (bitmap == null) {
                bitmap = decodeIconBlob(context, iconIndex, cursor, true);
            }
            if (bitmap == null) {
                bitmap = appState.model.getDefaultIcon();
                info.usingFallbackIcon = true;
            }
        }
        // The icon-shape effect applies only to non-custom icons, when the user setting is on and
        // either LauncherConfig style flag is set; the GraphicsHelper is released after this one
        // use.
        if (LauncherPrefs.isIconShapeEnabled(context) && !info.customIcon
                && (LauncherConfig.iconEffectStyle || LauncherConfig.androidLStyle)) {
            GraphicsHelper helper = GraphicsHelper.getInstance(context);
            bitmap = helper.applyEffect(new BitmapDrawable(bitmap), false);
            helper.release();
        }
        info.icon = bitmap;
        return info;
    }

    /**
     * Adds one desktop shortcut, built from the first entries of WidgetResourceIds, at the first
     * free cell found. It is skipped when the model already holds an item whose component package
     * or data host equals the shortcut's target name. The chosen position is written with
     * LauncherModel.addItemToDb.
     */
    public final void placeDefaultShortcut(Context context, int columns, int rows) {
        Resources resources = context.getResources();
        ArrayList shortcuts = new ArrayList<>(1);
        ItemInfo pin = new ItemInfo();
        pin.title = resources.getString(WidgetResourceIds.titleResIds[0]);
        pin.spanX = 1;
        pin.spanY = 1;
        String[] hostNames = WidgetResourceIds.editWidgetNames;
        pin.targetName = hostNames[0];
        // If building the icon or the intent throws, the shortcut is not added to the list, and
        // the search below ends at once with nothing placed.
        try {
            int[] iconIds = WidgetResourceIds.iconResIds;
            pin.iconResource = Intent.ShortcutIconResource.fromContext(context, iconIds[0]);
            pin.icon = LauncherConfig.createIconBitmap(iconCache.getDrawableForResource(resources, iconIds[0]), context);
            Intent intent = Intent.parseUri(context.getPackageName() + "://" + hostNames[0] + "/", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pin.intent = intent;
            shortcuts.add(pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // look for position
        ArrayList pinItems = new ArrayList<>(1);
        ArrayList<Long> screenIds = new ArrayList<>();
        WallpaperSetterContext dataModel = this.dataModel;
        int screenCount = ((ArrayList) dataModel.workspaceScreens).size();
        ArrayList screens = (ArrayList) dataModel.workspaceScreens;
        // Screen search order: with more than two screens, from the second screen to the last and
        // then the first; otherwise from the last screen to the first. Example: screens [10, 11,
        // 12] are tried as 11, 12, 10, and [10, 11] as 11, 10.
        if (screenCount > 2) {
            for (int i = 1; i < screens.size(); i++) {
                screenIds.add((Long) screens.get(i));
            }
            screenIds.add((Long) screens.get(0));
        } else {
            for (int i = screens.size() - 1; i >= 0; i--) {
                screenIds.add((Long) screens.get(i));
            }
        }
        search:
        for (Long screenId : screenIds) {
            boolean[][] spanXY = new boolean[columns][rows];
            ArrayList alreadyPlaced = new ArrayList<>();
            LongSparseArray itemsById = (LongSparseMap) dataModel.itemsIdMap;
            // Every model item that is an ItemInfo is compared with each pending shortcut by
            // component package, or by data host when its intent has no component. A match removes
            // that shortcut, and once none remain pinItems becomes null and nothing is written.
            for (int i = 0; i < itemsById.size(); i++) {
                ItemInfo2 itemInfo = (ItemInfo2) itemsById.valueAt(i);
                if (itemInfo instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) itemInfo;
                    ComponentName itemComponent = info.intent.getComponent();
                    int shortcutCount = shortcuts.size();
                    for (int j = 0; j < shortcutCount; j++) {
                        ItemInfo shortcut = (ItemInfo) shortcuts.get(j);
                        if (itemComponent != null) {
                            if (!TextUtils.equals(itemComponent.getPackageName(), shortcut.targetName)) {
                                continue;
                            }
                        } else {
                            Uri uri = info.intent.getData();
                            if (uri == null || !TextUtils.equals(uri.getHost(), shortcut.targetName)) {
                                continue;
                            }
                        }
                        alreadyPlaced.add((ItemInfo) shortcuts.get(j));
                    }
                }
            }
            shortcuts.removeAll(alreadyPlaced);
            if (shortcuts.isEmpty()) {
                pinItems = null;
                break;
            }
            alreadyPlaced.clear();
            // Cells of desktop items on this screen are marked as taken. An item whose span runs
            // past columns by rows throws, the error is printed, and the marks made before it
            // stay.
            for (int i = 0; i < itemsById.size(); i++) {
                ItemInfo2 itemInfo = (ItemInfo2) itemsById.valueAt(i);
                if (itemInfo.container == -100L && itemInfo.screenId == screenId.longValue()) {
                    try {
                        for (int x = 0; x < itemInfo.spanX; x++) {
                            for (int y = 0; y < itemInfo.spanY; y++) {
                                spanXY[itemInfo.cellX + x][itemInfo.cellY + y] = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Rows are scanned from the second-to-last up to the top and columns from left to
            // right, so the last row is never used. Free cells are recorded until there is one per
            // shortcut, and the next free cell after that ends the whole search.
            for (int y = rows - 2; y >= 0; y--) {
                for (int x = 0; x < columns; x++) {
                    if (!spanXY[x][y]) {
                        if (pinItems.size() >= shortcuts.size()) {
                            break search;
                        }
                        int[] pos = new int[]{x, y};
                        pinItems.add(new Pair(screenId, pos));
                    }
                }
            }
        }
        // Shortcut i goes to the i-th recorded cell in desktop container -100 with that cell's
        // screen id; pinItems never holds more entries than shortcuts.
        if (pinItems != null && !pinItems.isEmpty()) {
            for (int i = 0; i < pinItems.size(); i++) {
                ItemInfo info = (ItemInfo) shortcuts.get(i);
                Pair pos = (Pair) pinItems.get(i);
                long screenId = (Long) pos.first;
                int[] cell = (int[]) pos.second;
                LauncherModel.addItemToDb(context, info, -100L, screenId, cell[0], cell[1]);
            }
        }
    }

    /**
     * Rebuilds the all-apps list from every user profile. The four PrefsStore lists are cleared,
     * each launchable activity becomes an AppInfo through addItem, and the items collected in
     * added are sorted and posted in a TaskRunner. Exceptions from the profile or activity queries
     * propagate to loadAndBindAllApps.
     */
    public final void bindAllApps() {
        LauncherItemRef callback = (LauncherItemRef) callbacks.get();
        if (callback == null) {
            return;
        }
        List profiles = userManager.getUserProfiles();
        PrefsStore bindApp = bindings;
        ((ArrayList) bindApp.data).clear();
        ((ArrayList) bindApp.added).clear();
        ((ArrayList) bindApp.removed).clear();
        ((ArrayList) bindApp.modified).clear();
        for (UserHandleWrapper user : (List<UserHandleWrapper>) profiles) {
            List apps = appManager.getActivityList(null, user);
            if (apps != null) {
                apps.isEmpty();
            }
            if (apps != null && apps.size() > 0) {
                for (int i = 0; i < apps.size(); i++) {
                    AppEntry info = (AppEntry) apps.get(i);
                    bindApp.addItem(new AppInfo(context, info, user, iconCache));
                }
            }
        }
        // added is replaced by a fresh list before sorting, so the posted task holds the old list
        // and later additions go to the new one.
        ArrayList added = (ArrayList) bindApp.added;
        bindApp.added = new ArrayList<>();
        try {
            // If the comparator fails, the error is printed and the list is posted in whatever
            // order it had.
            Collections.sort(added, AppsCustomizePagedView.getAppComparator(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskRunner bindApps = new TaskRunner(this, callback, 9, added);
        executor.execute(bindApps);
        getCallbacksIfCurrent(callback);
    }

    /**
     * On the first load this binds all apps, retries once after resetting AppsProvider when
     * nothing was found, refreshes the icon cache and marks bindComplete. Later calls only rebind
     * the existing list.
     */
    public final void loadAndBindAllApps() {
        if (!appState.model.bindComplete) {
            try {
                bindAllApps();
            } catch (Exception e) {
                // A failing first attempt is reported to MobclickAgent; the retry below swallows
                // its errors.
                MobclickAgent.reportError(context, e);
            }
            if (((ArrayList) bindings.data).size() == 0) {
                // nothing found: rebuild the app list provider and try once more
                AppsProvider.reset(context);
                IconCache iconCache = this.iconCache;
                // The icon cache is pointed at the new AppsProvider instance, so icon lookups use
                // the rebuilt provider as well.
                if (iconCache != null) {
                    iconCache.appsSource = AppsProvider.getInstance(iconCache.context);
                }
                try {
                    bindAllApps();
                } catch (Exception e) {
                }
            }
            updateIconCache();
            // If loading was stopped in the meantime, bindComplete stays false, so the next load
            // runs the full path again.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                appState.model.bindComplete = true;
            }
        } else {
            onlyBindAllApps();
        }
    }

    /**
     * Loads the workspace only if the model is not loaded yet, then binds it with bindPage(-1,
     * ...), which picks the workspace's current page and executes every task directly. A stop
     * during loading returns before isLoaded is set and before anything is bound.
     */
    public final void loadAndBindWorkspace() {
        pendingRebind = true;
        boolean isUpgrade;
        if (!appState.model.isLoaded) {
            isUpgrade = loadWorkspace();
            synchronized (this) {
                if (stopped) {
                    return;
                }
                appState.model.isLoaded = true;
            }
        } else {
            isUpgrade = false;
        }
        bindPage(-1, isUpgrade);
    }

    /**
     * Reads every favorites row into the shared model under this object's lock and returns whether
     * the provider reported an upgrade from an old database. Rows are placed with tryPlaceItem,
     * and hidden guest-mode apps and out-of-range items are skipped. Rows queued in itemsToRemove
     * are deleted afterwards, and the screen list is rebuilt either from the items or from saved
     * screen ranks. If loading is stopped partway, the model is cleared and false is returned.
     */
    public final boolean loadWorkspace() {
        Context context = this.context;
        ContentResolver contentResolver = context.getContentResolver();
        PackageManager packageManager = context.getPackageManager();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        boolean safeMode = packageManager.isSafeMode();
        DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(this.context).dispatcher.target;
        int xCount = (int) grid.numColumns;
        int yCount = (int) grid.numRows;
        LauncherProvider provider = LauncherAppState.launcherProvider;
        // The provider fills its default workspace first, unless the context is an IconLoader.
        if (provider != null && !(this.context instanceof IconLoader)) {
            provider.populateWorkspace(0, iconCache);
        }
        boolean isNewDatabase;
        if (provider != null) {
            isNewDatabase = provider.wasUpgradedFromOldDatabase();
        } else {
            isNewDatabase = false;
        }
        synchronized (this) {
            // The model is cleared inside the lock, so snapshot readers never see old and new
            // items mixed.
            resetDataModel();
            ArrayList itemsToRemove = new ArrayList<>();
            Uri contentUri;
            // occupied maps a screen id, or -101 for the hotseat, to a grid of placed items and is
            // shared by every row of this pass.
            Cursor cursor = contentResolver.query(contentUri = Favorites.CONTENT_URI, null, null, null, null);
            HashMap occupied = new HashMap<>();
            try {
                // getColumnIndexOrThrow makes a missing column, or a null cursor, end the whole
                // pass in the outer catch with no rows loaded.
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int intentIndex = cursor.getColumnIndexOrThrow("intent");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int iconTypeIndex = cursor.getColumnIndexOrThrow("iconType");
                int iconIndex = cursor.getColumnIndexOrThrow("icon");
                int iconPackageIndex = cursor.getColumnIndexOrThrow("iconPackage");
                int iconResourceIndex = cursor.getColumnIndexOrThrow("iconResource");
                int containerIndex = cursor.getColumnIndexOrThrow("container");
                int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
                int appWidgetIdIndex = cursor.getColumnIndexOrThrow("appWidgetId");
                int appWidgetProviderIndex = cursor.getColumnIndexOrThrow("appWidgetProvider");
                int screenIndex = cursor.getColumnIndexOrThrow("screen");
                int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
                int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
                int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
                int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
                // Users are keyed by profile serial number. App rows use the profile with serial
                // 0; when there is none, createAppInfo returns null and the row is skipped.
                androidx.collection.LongSparseArray users = new androidx.collection.LongSparseArray<>();
                Iterator userIterator = userManager.getUserProfiles().iterator();
                while (userIterator.hasNext()) {
                    UserHandleWrapper user = (UserHandleWrapper) userIterator.next();
                    users.put(userManager.getSerialNumber(user), user);
                }
                String hiddenApps;
                // In guest mode the hidden-apps preference is matched by substring. A component
                // name followed by ; hides that item, and a package followed by / hides hotseat
                // items and widgets of that package.
                if (Launcher.guestMode) {
                    hiddenApps = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("pref_common_set_hidden_apps_for_guest_mode", "");
                } else {
                    hiddenApps = null;
                }
                // stopped is read before each row, so stopLocked ends the pass after the current
                // row.
                while (!stopped && cursor.moveToNext()) {
                    // Reset to false before each placement; a row is queued for deletion only when
                    // this flag is true after tryPlaceItem fails.
                    AtomicBoolean deleteOnInvalidPlacement = new AtomicBoolean(false);
                    try {
                        int itemType = cursor.getInt(itemTypeIndex);
                        switch (itemType) {
                            case 0:
                            case 1:
                            case 6: {
                                long id = cursor.getLong(idIndex);
                                String intentDescription = cursor.getString(intentIndex);
                                UserHandleWrapper user = (UserHandleWrapper) users.get(0L);
                                Intent intent;
                                try {
                                    // An intent string that cannot be parsed skips the row without
                                    // deleting it.
                                    intent = Intent.parseUri(intentDescription, 0);
                                } catch (URISyntaxException e) {
                                    continue;
                                }
                                ItemInfo info;
                                // An app row with iconType 1 is built as a shortcut from its
                                // stored icon and so gets itemType 1; other app rows are resolved
                                // through createAppInfo.
                                if (itemType == 0) {
                                    int iconType = cursor.getInt(iconTypeIndex);
                                    if (iconType == 1) {
                                        info = createShortcutInfo(cursor, context, iconTypeIndex, iconPackageIndex,
                                                iconResourceIndex, iconIndex, titleIndex, intent, itemType);
                                    } else {
                                        info = createAppInfo(intent, user, context, cursor, iconIndex, titleIndex);
                                    }
                                } else {
                                    info = createShortcutInfo(cursor, context, iconTypeIndex, iconPackageIndex,
                                            iconResourceIndex, iconIndex, titleIndex, intent, itemType);
                                    // A shortcut whose intent is a MAIN action with the LAUNCHER
                                    // category gets extra launch flags added.
                                    if (intent.getAction() != null) {
                                        if (intent.getCategories() != null
                                                && intent.getAction().equals("android.intent.action.MAIN")
                                                && intent.getCategories().contains("android.intent.category.LAUNCHER")) {
                                            intent.addFlags(270532608);
                                        }
                                    }
                                }
                                // A null item is turned into an exception, so the per-row catch
                                // skips the row.
                                if (info == null) {
                                    throw new RuntimeException("Unexpected null ShortcutInfo");
                                }
                                // Position fields come from the row and overwrite the spans read
                                // inside createShortcutInfo.
                                info.id = id;
                                info.intent = intent;
                                int container = cursor.getInt(containerIndex);
                                info.container = container;
                                info.screenId = cursor.getInt(screenIndex);
                                info.cellX = cursor.getInt(cellXIndex);
                                info.cellY = cursor.getInt(cellYIndex);
                                info.spanX = cursor.getInt(spanXIndex);
                                info.spanY = cursor.getInt(spanYIndex);
                                String packageName = info.getPackageName();
                                String componentName = new ComponentName(packageName, info.getClassName()).flattenToString();
                                if (hiddenApps != null) {
                                    if (hiddenApps.contains(componentName + ";")) {
                                        continue;
                                    }
                                    if (hiddenApps.contains(info.getPackageName() + "/") && container == -101) {
                                        info.getPackageName();
                                        if (!info.getPackageName().isEmpty()) {
                                            continue;
                                        }
                                    }
                                }
                                Objects.toString(info.title);
                                // Desktop items outside the current grid are skipped but stay in
                                // the database.
                                if (container == -100) {
                                    if (isOutofBoundsForCurrentMode(info)) {
                                        info.toString();
                                        continue;
                                    }
                                }
                                if (container == -101 && info.screenId >= 1000L) {
                                    // skip items on hotseat pages beyond the configured page count
                                    long hotseatLimit = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                                            .getString("pref_dock_pages", "1")) * 100;
                                    // Example: with pref_dock_pages set to 2 the limit is 200, so
                                    // screenId 1150 (offset 150) loads and 1203 (offset 203) is
                                    // skipped; with the default 1, offsets of 100 and up are
                                    // skipped. A non-numeric preference throws and the row is
                                    // skipped.
                                    if (hotseatLimit <= info.screenId - 1000L) {
                                        continue;
                                    }
                                }
                                deleteOnInvalidPlacement.set(false);
                                // A collision normally skips the row. A built-in shortcut, as
                                // judged by Launcher.isBuiltInShortcut, is kept and added even
                                // though its cells overlap.
                                if (!tryPlaceItem(occupied, info)) {
                                    Reference callbackRef = callbacks;
                                    if (callbackRef == null || !Launcher.isBuiltInShortcut(info.intent)) {
                                        if (deleteOnInvalidPlacement.get()) {
                                            itemsToRemove.add(id);
                                        }
                                        Objects.toString(info.title);
                                        continue;
                                    }
                                }
                                // Desktop and hotseat items go into workspaceItems. Anything else
                                // goes into the folder whose id is its container; that folder is
                                // created on demand, so content rows may come before their folder
                                // row.
                                if (container == -101) {
                                    Objects.toString(info.title);
                                    ((ArrayList) dataModel.workspaceItems).add(info);
                                } else if (container == -100) {
                                    ((ArrayList) dataModel.workspaceItems).add(info);
                                } else {
                                    LauncherModel.getOrCreateFolder((LongSparseMap) dataModel.folders, container).add(info);
                                }
                                ((LongSparseMap) dataModel.itemsIdMap).put(info.id, info);
                                // The item and its row's icon column are passed to
                                // appState.model.putIconBlob together with
                                // LauncherModel.shortcutMap.
                                appState.model.putIconBlob(LauncherModel.shortcutMap, info, cursor, iconIndex);
                                continue;
                            }
                            case 2:
                            case -4: {
                                long id = cursor.getLong(idIndex);
                                FolderInfo folder;
                                // Type 2 reuses a folder already created for earlier content rows;
                                // type -4 does the same by hand and sets itemType -4 on a new
                                // folder.
                                if (itemType == 2) {
                                    folder = LauncherModel.getOrCreateFolder((LongSparseMap) dataModel.folders, id);
                                } else {
                                    LongSparseArray folders = (LongSparseMap) dataModel.folders;
                                    folder = (FolderInfo) folders.get(id);
                                    if (folder == null) {
                                        folder = new FolderInfo();
                                        folder.itemType = -4;
                                        folders.put(id, folder);
                                    }
                                }
                                // A null title becomes the empty string.
                                if ((folder.title = cursor.getString(titleIndex)) == null) {
                                    folder.title = "";
                                }
                                folder.id = id;
                                int container = cursor.getInt(containerIndex);
                                folder.container = container;
                                long screenId = folder.screenId = cursor.getInt(screenIndex);
                                if (container == -101 && screenId >= 1000L) {
                                    long hotseatLimit = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                                            .getString("pref_dock_pages", "1")) * 100;
                                    if (hotseatLimit <= folder.screenId - 1000L) {
                                        continue;
                                    }
                                }
                                folder.cellX = cursor.getInt(cellXIndex);
                                folder.cellY = cursor.getInt(cellYIndex);
                                folder.spanX = cursor.getInt(spanXIndex);
                                int spanY = cursor.getInt(spanYIndex);
                                folder.spanY = spanY;
                                int spanX = folder.spanX;
                                // 2x2 and 3x1 folders are expanded, and 3x1 also gets expand mode
                                // 1.
                                if (spanX == 2 && spanY == 2) {
                                    folder.expanded = true;
                                } else if (spanX == 3 && spanY == 1) {
                                    folder.expanded = true;
                                    folder.expandMode = 1;
                                }
                                folder.hasCustomIcon = false;
                                // iconType 2 marks a custom folder icon decoded from the row; a
                                // failed decode leaves customIcon null while hasCustomIcon is
                                // still true.
                                if (cursor.getInt(iconTypeIndex) == 2) {
                                    folder.hasCustomIcon = true;
                                    folder.customIcon = decodeIconBlob(context, iconIndex, cursor, true);
                                }
                                if (container == -100 && isOutofBoundsForCurrentMode(folder)) {
                                    continue;
                                }
                                deleteOnInvalidPlacement.set(false);
                                if (!tryPlaceItem(occupied, folder)) {
                                    if (deleteOnInvalidPlacement.get()) {
                                        itemsToRemove.add(id);
                                    }
                                    continue;
                                }
                                // Only desktop and hotseat folders join workspaceItems. Folders in
                                // other containers, such as -200, are kept only in itemsIdMap and
                                // folders, where bindPage finds the -200 ones for specialFolders.
                                if (container == -100 || container == -101) {
                                    ((ArrayList) dataModel.workspaceItems).add(folder);
                                }
                                ((LongSparseMap) dataModel.itemsIdMap).put(folder.id, folder);
                                ((LongSparseMap) dataModel.folders).put(folder.id, folder);
                                continue;
                            }
                            case -2: {
                                long id = cursor.getLong(idIndex);
                                // Type -2 folders always span 4 by 1 whatever the row says, and
                                // only desktop ones join workspaceItems.
                                FolderInfo folder = LauncherModel.getOrCreateFolder((LongSparseMap) dataModel.folders, id);
                                folder.itemType = -2;
                                folder.title = cursor.getString(titleIndex);
                                folder.id = id;
                                int container = cursor.getInt(containerIndex);
                                folder.container = container;
                                folder.screenId = cursor.getInt(screenIndex);
                                folder.cellX = cursor.getInt(cellXIndex);
                                folder.cellY = cursor.getInt(cellYIndex);
                                folder.spanX = 4;
                                folder.spanY = 1;
                                folder.hasCustomIcon = false;
                                int iconType = cursor.getInt(iconTypeIndex);
                                if (iconType == 2) {
                                    folder.hasCustomIcon = true;
                                    folder.customIcon = decodeIconBlob(context, iconIndex, cursor, true);
                                }
                                if (container == -100 && isOutofBoundsForCurrentMode(folder)) {
                                    continue;
                                }
                                deleteOnInvalidPlacement.set(false);
                                if (!tryPlaceItem(occupied, folder)) {
                                    if (deleteOnInvalidPlacement.get()) {
                                        itemsToRemove.add(id);
                                    }
                                    continue;
                                }
                                if (container == -100) {
                                    ((ArrayList) dataModel.workspaceItems).add(folder);
                                }
                                ((LongSparseMap) dataModel.itemsIdMap).put(folder.id, folder);
                                ((LongSparseMap) dataModel.folders).put(folder.id, folder);
                                continue;
                            }
                            case 4: {
                                // System widgets are matched to their provider by appWidgetId
                                // first and then by the saved flattened provider name.
                                int appWidgetId = cursor.getInt(appWidgetIdIndex);
                                String savedProvider = cursor.getString(appWidgetProviderIndex);
                                long id = cursor.getLong(idIndex);
                                AppWidgetProviderInfo providerInfo = widgetManager.getAppWidgetInfo(appWidgetId);
                                if (providerInfo == null) {
                                    // the id may have changed: look the provider up by its saved name
                                    List<AppWidgetProviderInfo> installedProviders =
                                            AppWidgetManager.getInstance(context).getInstalledProviders();
                                    for (int i = 0; i < installedProviders.size(); i++) {
                                        if (installedProviders.get(i).provider.flattenToString().equals(savedProvider)) {
                                            providerInfo = installedProviders.get(i);
                                            break;
                                        }
                                    }
                                }
                                // Outside safe mode, a widget without an installed provider is
                                // queued for deletion. In safe mode the row goes on, and a null
                                // providerInfo then throws on the provider access below, so the
                                // row is skipped without deletion.
                                if (!safeMode && (providerInfo == null || providerInfo.provider == null
                                        || providerInfo.provider.getPackageName() == null)) {
                                    Log.e("LoaderTask", "Deleting widget that isn't installed anymore: id=" + id
                                            + " appWidgetId=" + appWidgetId);
                                    itemsToRemove.add(Long.valueOf(id));
                                    continue;
                                }
                                AppWidgetInfo widget = new AppWidgetInfo(providerInfo.provider, appWidgetId);
                                widget.id = id;
                                widget.screenId = cursor.getInt(screenIndex);
                                widget.cellX = cursor.getInt(cellXIndex);
                                widget.cellY = cursor.getInt(cellYIndex);
                                widget.spanX = cursor.getInt(spanXIndex);
                                widget.spanY = cursor.getInt(spanYIndex);
                                int[] minSpan;
                                try {
                                    // Minimum spans come from the provider; if that call fails,
                                    // the widget keeps its defaults.
                                    minSpan = Launcher.getMinSpanForWidget(context, providerInfo.provider, 0, 0);
                                } catch (Exception e) {
                                    minSpan = null;
                                }
                                if (minSpan != null) {
                                    widget.minSpanX = minSpan[0];
                                    widget.minSpanY = minSpan[1];
                                }
                                if (hiddenApps != null && hiddenApps.contains(widget.providerComponent.getPackageName() + "/")) {
                                    continue;
                                }
                                int container = cursor.getInt(containerIndex);
                                // Widgets are loaded only on the desktop or hotseat; others are
                                // skipped and stay in the database.
                                if (container != -100 && container != -101) {
                                    Log.e("LoaderTask",
                                            "Widget found where container != CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                    continue;
                                }
                                widget.container = cursor.getInt(containerIndex);
                                if (container == -100 && isOutofBoundsForCurrentMode(widget)) {
                                    continue;
                                }
                                deleteOnInvalidPlacement.set(false);
                                if (!tryPlaceItem(occupied, widget)) {
                                    if (deleteOnInvalidPlacement.get()) {
                                        itemsToRemove.add(Long.valueOf(id));
                                    }
                                    continue;
                                }
                                // When the provider resolved from appWidgetId has a different
                                // flattened name than the saved one, the row is updated to the new
                                // name.
                                String providerName = providerInfo.provider.flattenToString();
                                if (!providerName.equals(savedProvider)) {
                                    ContentValues values = new ContentValues();
                                    values.put("appWidgetProvider", providerName);
                                    String[] args = new String[]{Integer.toString(cursor.getInt(idIndex))};
                                    contentResolver.update(contentUri, values, "_id= ?", args);
                                }
                                ((LongSparseMap) dataModel.itemsIdMap).put(widget.id, widget);
                                ((ArrayList) dataModel.appWidgets).add(widget);
                                continue;
                            }
                            case 5: {
                                int appWidgetId = cursor.getInt(appWidgetIdIndex);
                                long id = cursor.getLong(idIndex);
                                ItemInfo2 widget = new AppWidgetInfo(appWidgetId, itemType);
                                widget.id = id;
                                widget.screenId = cursor.getInt(screenIndex);
                                widget.cellX = cursor.getInt(cellXIndex);
                                widget.cellY = cursor.getInt(cellYIndex);
                                widget.spanX = cursor.getInt(spanXIndex);
                                widget.spanY = cursor.getInt(spanYIndex);
                                // Custom widgets take their minimum span from WidgetHelper
                                // instead of a provider.
                                Point minSpan = WidgetHelper.getDefaultSpan(appWidgetId);
                                widget.minSpanX = minSpan.x;
                                widget.minSpanY = minSpan.y;
                                int container = cursor.getInt(containerIndex);
                                if (container != -100 && container != -101) {
                                    Log.e("LoaderTask",
                                            "Widget found where container != CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                    continue;
                                }
                                widget.container = cursor.getInt(containerIndex);
                                if (container == -100 && isOutofBoundsForCurrentMode(widget)) {
                                    continue;
                                }
                                deleteOnInvalidPlacement.set(false);
                                // A collision skips the row and queues it for deletion only when
                                // the flag is set; a placed widget joins itemsIdMap and
                                // appWidgets.
                                if (!tryPlaceItem(occupied, widget)) {
                                    if (!deleteOnInvalidPlacement.get()) {
                                        continue;
                                    }
                                    itemsToRemove.add(id);
                                } else {
                                    ((LongSparseMap) dataModel.itemsIdMap).put(widget.id, widget);
                                    ((ArrayList) dataModel.appWidgets).add(widget);
                                }
                                continue;
                            }
                            // Unknown item types are skipped without deletion.
                            default:
                                continue;
                        }
                    } catch (Exception e) {
                        // a row that fails to load is skipped
                        e.toString();
                    }
                }
            } catch (Exception e) {
                // loading stops here; the items read so far are kept
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!stopped) {
                if (itemsToRemove.size() > 0) {
                    // Queued rows are deleted one at a time through a single
                    // ContentProviderClient. A RemoteException skips that row, and the client is
                    // released afterwards.
                    ContentProviderClient client = contentResolver.acquireContentProviderClient(Favorites.CONTENT_URI);
                    for (Long id : (ArrayList<Long>) itemsToRemove) {
                        long itemId = id;
                        Uri uri = Favorites.getContentUri(itemId);
                        try {
                            client.delete(uri, null, null);
                        } catch (RemoteException e) {
                        }
                    }
                    client.release();
                }
                if (isNewDatabase) {
                    // rebuild the screen list from the loaded items
                    Iterator iterator = ((LongSparseMap) dataModel.itemsIdMap).iterator();
                    long maxScreenId = 0L;
                    while (iterator.hasNext()) {
                        ItemInfo2 item = (ItemInfo2) iterator.next();
                        long screenId = item.screenId;
                        // Each desktop item's screen id is added once. The highest one is stored
                        // as the provider database's maxScreenId, and the sorted list is passed to
                        // appState.model.deleteItemsFromDb.
                        if (item.container == -100L && !((ArrayList) dataModel.workspaceScreens).contains(screenId)) {
                            ((ArrayList) dataModel.workspaceScreens).add(Long.valueOf(screenId));
                            if (screenId > maxScreenId) {
                                maxScreenId = screenId;
                            }
                        }
                    }
                    Collections.sort((ArrayList) dataModel.workspaceScreens);
                    LauncherAppState.launcherProvider.databaseHelper.maxScreenId = maxScreenId;
                    appState.model.deleteItemsFromDb(context, (ArrayList) dataModel.workspaceScreens);
                    Iterator idIterator = ((LongSparseMap) dataModel.itemsIdMap).iterator();
                    // The largest loaded item id is passed to setMaxItemId; with no items it is 0.
                    long maxItemId = 0L;
                    while (idIterator.hasNext()) {
                        maxItemId = Math.max(maxItemId, ((ItemInfo2) idIterator.next()).id);
                    }
                    LauncherAppState.launcherProvider.setMaxItemId(maxItemId);
                } else {
                    // Otherwise screens come from the saved ranks and are appended in ascending
                    // rank order, since a TreeMap iterates its keys sorted.
                    TreeMap screenOrder = LauncherModel.loadScreenRanks(this.context);
                    for (Integer rank : (Set<Integer>) screenOrder.keySet()) {
                        ((ArrayList) dataModel.workspaceScreens).add((Long) screenOrder.get(rank));
                    }
                    ArrayList workspaceScreens = (ArrayList) dataModel.workspaceScreens;
                    ArrayList unusedScreens = new ArrayList<>(workspaceScreens);
                    // unusedScreens ends up holding the saved screens that have no desktop item.
                    Iterator iterator = ((LongSparseMap) dataModel.itemsIdMap).iterator();
                    while (iterator.hasNext()) {
                        ItemInfo2 item = (ItemInfo2) iterator.next();
                        long screenId = item.screenId;
                        if (item.container == -100L && unusedScreens.contains(screenId)) {
                            unusedScreens.remove(Long.valueOf(screenId));
                        }
                    }
                    int size = unusedScreens.size();
                    if (size != 0) {
                        int minimumScreens = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.context)
                                .getString("pref_desktop_minimum_desktop_number", "1"));
                        if (minimumScreens != 1) {
                            ArrayList screensToRemove = new ArrayList<>(unusedScreens);
                            for (int i = 0; i < size; i++) {
                                for (int j = 0; j < minimumScreens; j++) {
                                    if (unusedScreens.get(i) == ((ArrayList) dataModel.workspaceScreens).get(j)) {
                                        screensToRemove.remove(unusedScreens.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // The default shortcut is placed only when checkRecommendVersion returns true, and
                // any failure there is swallowed so loading still returns normally.
                if (checkRecommendVersion(context)) {
                    try {
                        placeDefaultShortcut(context, xCount, yCount);
                    } catch (Exception e) {
                    }
                }
                // Returned only after a completed pass; after a stop, the model is cleared below
                // and false is returned.
                return isNewDatabase;
            }
            resetDataModel();
        }
        return false;
    }

    /**
     * Binds the existing app list again without reloading it. A shallow clone of bindings.data is
     * sorted, which leaves the stored order untouched, and is handed to a HandleKeyListener in
     * mode 0.
     */
    public final void onlyBindAllApps() {
        LauncherItemRef callback = (LauncherItemRef) callbacks.get();
        if (callback == null) {
            return;
        }
        ArrayList list = (ArrayList) ((ArrayList) bindings.data).clone();
        try {
            Collections.sort(list, AppsCustomizePagedView.getAppComparator(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HandleKeyListener bindTask = new HandleKeyListener(this, callback, list, 0);
        // off the worker thread the apps are bound right away, otherwise on the executor
        if (LauncherModel.loaderThread.getThreadId() != android.os.Process.myTid()) {
            bindTask.run();
        } else {
            executor.execute(bindTask);
        }
    }

    /**
     * Binds one page synchronously after a full load. It requires a page index other than -1001,
     * both bindComplete and isLoaded, and no background run in progress, and throws
     * RuntimeException otherwise. For a non-negative page, bindPage then defers items off that
     * page into LauncherModel.pendingItems.
     */
    public final void runBindSynchronousPage(int synchronousBindPage) {
        if (synchronousBindPage == -1001) {
            throw new RuntimeException("Should not call runBindSynchronousPage() without valid page index");
        }
        LauncherModel model = appState.model;
        if (!model.bindComplete || !model.isLoaded) {
            throw new RuntimeException("Expecting AllApps and Workspace to be loaded");
        }
        synchronized (this) {
            if (loading) {
                throw new RuntimeException("Error! Background loading is already running");
            }
        }
        bindPage(synchronousBindPage, false);
        onlyBindAllApps();
    }

    /**
     * Sets the stop flag before taking the lock, then wakes any thread waiting on this.
     */
    public final void stopLocked() {
        stopped = true;
        synchronized (this) {
            notify();
        }
    }

    /**
     * Returns the live callbacks only if loading has not been stopped and the reference still
     * holds the same object as oldCallbacks; in every other case it returns null.
     */
    public final LauncherItemRef getCallbacksIfCurrent(LauncherItemRef oldCallbacks) {
        synchronized (this) {
            if (!stopped) {
                Reference callbackRef = callbacks;
                if (callbackRef == null) {
                    return null;
                }
                LauncherItemRef current = (LauncherItemRef) callbackRef.get();
                if (current != oldCallbacks) {
                    return null;
                }
                if (current == null) {
                    return null;
                }
                return current;
            }
        }
        return null;
    }

    /**
     * Checks stopped and sets loading under the lock, so a stop requested before the start makes
     * run return with loading unchanged. The workspace is bound before all apps, with waitForIdle
     * between them, and a stop after the workspace skips the apps. context is cleared at the end.
     */
    @Override
    public void run() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            loading = true;
        }
        loadAndBindWorkspace();
        if (!stopped) {
            waitForIdle();
            loadAndBindAllApps();
        }
        context = null;
        loading = false;
    }

    /**
     * Copies workspace items and widgets under the lock, then posts them as an ItemListTask in
     * mode 1 on the loader handler, so the handler works on its own list.
     */
    public final void bindPendingItems() {
        ArrayList items = new ArrayList<>();
        synchronized (this) {
            items.addAll((ArrayList) dataModel.workspaceItems);
            items.addAll((ArrayList) dataModel.appWidgets);
        }
        LauncherModel.loaderHandler.post(new ItemListTask(items, 1));
    }

    public final void updateIconCache() {
        HashSet packages = new HashSet<>();
        synchronized (this) {
        }
        LauncherModel model = appState.model;
        // Icons are synced when the force or always flag is set, or when none of the N, S8 and
        // color-theme modes is on.
        if (LauncherConfig.forceIconUpdate || LauncherConfig.alwaysIconUpdate
                || !model.isAndroidN && !model.isAndroidS8 && !model.isColorTheme) {
            iconCache.syncIconsWithPackages(packages);
        }
    }

    /**
     * Synchronized on this resolver. Without callbacks, queueIdle is called directly instead of
     * waiting for the main looper. The loop then waits on idleTask.lock in one-second steps while
     * idleTask.idle is true and leaves once it is false or stopped is set; an interrupt just
     * starts the next step.
     */
    public final synchronized void waitForIdle() {
        IdleTask idleTask = new IdleTask(this, Looper.getMainLooper());
        if (callbacks.get() == null) {
            idleTask.queueIdle();
        }
        // wait until the main thread has gone idle or loading is stopped
        while (!stopped) {
            if (idleTask.idle) {
                try {
                    idleTask.lock.wait(1000L);
                } catch (InterruptedException e) {
                }
            }
            if (!idleTask.idle) {
                break;
            }
        }
    }
}
