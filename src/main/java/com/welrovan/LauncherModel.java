/*
 * Keeps the launcher's in-memory model of desktop items and sends database writes through one
 * background looper thread. Static helpers fill ContentValues and pass a task to
 * runOnLoaderThread. That method runs the task inline when the caller is already on the loader
 * thread and posts it otherwise, so writes keep their order. Each instance holds the loader state
 * (loaderTask, isLoaded, bindComplete) under lock, while sLock guards the shared item lists read
 * from dataCache. As a BroadcastReceiver, it turns package, storage, locale and configuration
 * broadcasts into tasks posted to loaderHandler, or into a fresh load through stopLoaderTask
 * followed by startLoader.
 */
package com.welrovan;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.TreeMap;

import async.MainHandler;
import prefs.PrefsCommitTask;
import common.MathUtils;
import compat.AppsProvider;
import launcher.apps.UserHandleWrapper;
import app.databinding.WallpaperSetterContext;
import app.loader2.LauncherResolver;
import widgets.WidgetsModel;
import misc.ModeHolder;
import launcher.prefs.LauncherPrefs;
import app.click.TaggedHolder;
import search.SearchIndex;
import search.SearchTokenizer;
import app.iconshape.PrefUtils2;
import app.tasks.SortComparator;
import app.service.PrefsStore;
import app.launcher.util.LongSparseMap;
import app.pinyin.PinyinHelper;

@SuppressWarnings("deprecation")
public class LauncherModel extends BroadcastReceiver {
	/**
	 * Started once in the static initializer; its thread id is compared with Process.myTid() to
	 * decide whether work runs inline or is posted.
	 */
	public static final HandlerThread loaderThread;
	/**
	 * Bound to loaderThread's looper, so everything posted here runs one at a time in posting
	 * order on that single thread.
	 */
	public static final Handler loaderHandler;
	/**
	 * Cleared at the start of every startLoader call, including calls that return early because no
	 * callbacks are bound.
	 */
	public static final ArrayList pendingItems;
	/**
	 * Monitor held while the shared workspace lists and id map are read or changed by
	 * updateItemInArray and bindAllItems.
	 */
	public static final Object sLock;
	public static final HashMap shortcutMap;
	public static final ArrayList pendingQueue;
	public static final HashMap componentMap;
	public static final ArrayList reservedList;
	/**
	 * Each of these key arrays holds four names in the same slot order: theme, setting, points,
	 * tool box.
	 */
	public static final String[] defaultThemeKeys;
	public static final String[] roundThemeKeys;
	public static final String[] s10ThemeKeys;
	public static final String[] s10ThemeAltKeys;
	public static final String[] squareThemeKeys;
	public static final String[] rsThemeKeys;
	/**
	 * Only the twelve keys put in the static block have entries, so a lookup with any other key,
	 * such as a round-theme key, returns null.
	 */
	public static final HashMap themeIconMap;
	public static final SortComparator sSmallPool;
	public static final SortComparator sLargePool;

	/**
	 * Replaced by every startLoader call; the previous task gets stopLocked under lock first,
	 * except when the load UI is visible.
	 */
	public LauncherResolver loaderTask;
	/**
	 * Cleared by stopLoaderTask; while false, startLoader always posts a full background load
	 * instead of binding one page synchronously.
	 */
	public boolean isLoaded;
	/**
	 * Cleared only when stopLoaderTask is called with isUnbind set; like isLoaded, a false value
	 * forces the background load path.
	 */
	public boolean bindComplete = false;
	/**
	 * Held weakly; startLoader does nothing while it is null or cleared, and onReceive casts its
	 * referent to Launcher to read the paused flag.
	 */
	public WeakReference<LauncherItemRef> callbacksRef = null;
	/**
	 * Built lazily on the first getDefaultIcon call and reused after that.
	 */
	public Bitmap defaultIcon;
	/**
	 * Guards changes to loaderTask, isLoaded and bindComplete, so stopping and restarting a load
	 * cannot interleave.
	 */
	public final Object lock = new Object();
	/**
	 * bindAllItems enqueues its bind task here when it is called from the loader thread.
	 */
	public final TaggedHolder mainQueue;
	/**
	 * Holds workspaceItems, appWidgets, folders and itemsIdMap, which static helpers reach through
	 * the application state's model.
	 */
	public final WallpaperSetterContext dataCache = new WallpaperSetterContext();
	/**
	 * At most one of these theme flags is set, by the constructor's comparison of the theme
	 * package name.
	 */
	public boolean isAndroidN = false;
	public boolean isAndroidS10 = false;
	public boolean isSquare = false;
	public boolean isRoundedSquare = false;
	public boolean isAndroidS8 = false;
	public boolean isAndroidS8Unity = false;
	public boolean isColorTheme = false;
	/**
	 * Read once at construction; while it is false, shouldPutIconBlob refuses every item.
	 */
	public final boolean isStorageRemovable;
	public final LauncherAppState appState;
	public final PrefsStore loaderInfo;
	public final WidgetsModel iconLoader;
	public final IconCache callbackHelper;
	public final AppsProvider packageCache;
	/**
	 * Mobile country code from the last seen configuration; a configuration broadcast reloads the
	 * model only when this value changes.
	 */
	public int lastMcc;

	static {
		new LongSparseMap();
		new ArrayList<>();
		new ArrayList<>();
		new LongSparseMap();
		new LongSparseMap();
		new ArrayList<>();
		new ModeHolder(2, (byte) 0);
		loaderThread = new HandlerThread("launcher-loader");
		// The thread must be started before getLooper is called, because getLooper returns null
		// for a thread that is not alive.
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper());
		pendingItems = new ArrayList<>();
		sLock = new Object();
		new HashMap<>();
		new ArrayList<>();
		new ArrayList<>();
		new HashMap<>();
		new HashMap<>();
		shortcutMap = new HashMap<>();
		pendingQueue = new ArrayList<>();
		componentMap = new HashMap<>();
		reservedList = new ArrayList<>();
		defaultThemeKeys = new String[] { "desktop_theme", "launcher_setting", "desktop_points", "desktop_tool_box" };
		roundThemeKeys = new String[] { "theme_round_theme", "theme_round_kk_setting", "theme_round_points",
				"theme_round_desktop_tool_box" };
		s10ThemeKeys = new String[] { "desktop_theme", "launcher_setting", "desktop_points",
				"s10_theme_desktop_tool_box" };
		s10ThemeAltKeys = new String[] { "s10_theme_themes", "s10_theme_launcher_setting",
				"s10_theme_desktop_points", "s10_theme_desktop_tool_box" };
		squareThemeKeys = new String[] { "square_theme_themes", "square_theme_launcher_setting",
				"square_theme_desktop_points", "desktop_tool_box" };
		rsThemeKeys = new String[] { "rs_theme_themes", "rs_theme_launcher_setting", "rs_theme_desktop_points",
				"rs_theme_desktop_tool_box" };
		themeIconMap = new HashMap();

		themeIconMap.put("desktop_theme", "wp_desktop_theme");
		themeIconMap.put("launcher_setting", "wp_launcher_setting");
		themeIconMap.put("desktop_tool_box", "wp_ic_tool_box");
		themeIconMap.put("ic_add_icons", "wp_ic_add_icon");
		themeIconMap.put("ic_themed_icon", "wp_ic_themed_icon");
		themeIconMap.put("all_apps_button_icon", "wp_allapps");
		themeIconMap.put("l_theme_sms", "wp_theme_sms");
		themeIconMap.put("l_theme_phone", "wp_theme_phone");
		themeIconMap.put("l_theme_camera", "wp_theme_camera");
		themeIconMap.put("l_theme_browser", "wp_theme_browser");
		themeIconMap.put("l_theme_gallery", "wp_theme_gallery");
		themeIconMap.put("l_theme_contacts", "wp_theme_contacts");

		sSmallPool = new SortComparator(5);
		sLargePool = new SortComparator(6);
	}

	/**
	 * A new comparator is built on every call, wrapping the Collator for the default locale at the
	 * time of that call.
	 */
	public static final AppNameComparator getCollator() {
		return new AppNameComparator(Collator.getInstance(), 2);
	}

	// Packs container, screen, cellX and cellY into one int, one byte each.
	public static int encodeItemKey(int cellX, int cellY, long container, long screenId) {
		// Example: container -100 has low byte 0x9C, so screen 3, cellX 2, cellY 1 give
		// 0x9C030201; screen 259 yields the same key as screen 3, because only the low byte is
		// kept.
		return (cellX & 0xFF) << 8 | (((int) container & 0xFF) << 24 | ((int) screenId & 0xFF) << 16) | cellY & 0xFF;
	}

	public LauncherModel(LauncherAppState app, IconCache cache) {
		TaggedHolder holder = new TaggedHolder(12);
		holder.first = new LinkedList<>();
		Looper.myQueue();
		// The handler is given the same holder whose list it drains, so queued runnables and their
		// handler share one object.
		holder.second = new MessageQueueHandler(holder);
		this.mainQueue = holder;

		Context context = app.context;
		// Read once here and never refreshed, so a change in storage after startup does not affect
		// shouldPutIconBlob.
		this.isStorageRemovable = Environment.isExternalStorageRemovable();

		this.appState = app;
		// The four lists start empty and are filled by later loads; the icon cache passed in is
		// shared with callbackHelper.
		PrefsStore appsList = new PrefsStore(1, false);
		appsList.data = new ArrayList<>(42);
		appsList.added = new ArrayList<>(42);
		appsList.removed = new ArrayList<>();
		appsList.modified = new ArrayList<>();
		appsList.cache = cache;
		this.loaderInfo = appsList;
		this.iconLoader = new WidgetsModel();
		this.callbackHelper = cache;
		this.packageCache = AppsProvider.getInstance(context);
		AppsProvider.initialize(context);
		// Seeds lastMcc so the first configuration broadcast compares against the country code
		// seen at startup.
		this.lastMcc = context.getResources().getConfiguration().mcc;

		LauncherPrefs.getThemeFileName(context);
		String packageName = app.themeInfo.packageName;
		// The first matching theme package wins; an unknown package name leaves every theme flag
		// false.
		if (TextUtils.equals("com.t.launcher.androidN_1", packageName)) {
			this.isAndroidN = true;
		} else if (TextUtils.equals("com.t.launcher.androidS10", packageName)) {
			this.isAndroidS10 = true;
		} else if (TextUtils.equals("com.t.launcher.squre", packageName)) {
			this.isSquare = true;
		} else if (TextUtils.equals("com.t.launcher.rounded.squre", packageName)) {
			this.isRoundedSquare = true;
		} else if (TextUtils.equals("com.t.launcher.androidS8", packageName)) {
			this.isAndroidS8 = true;
		} else if (TextUtils.equals("com.t.launcher.androidS8.unity", packageName)) {
			this.isAndroidS8Unity = true;
		} else if (TextUtils.equals("com.t.launcher.colortheme", packageName)) {
			this.isColorTheme = true;
		}

		DialogViewInflater.record(context, 1, "bindAllApps_calback_null");
	}

	/**
	 * An empty name does nothing. Components are matched against the ";"-separated names in pkgName, and the
	 * restart flag is set only if something was deleted.
	 */
	public static void hideAppsByPackage(Context context, String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return;
		}

		// Walks a cloned snapshot of the workspace list, so model changes made by the delete tasks
		// do not disturb this loop.
		ArrayList<ItemInfo2> itemList = (ArrayList<ItemInfo2>) ((ArrayList) ((LauncherAppState) LauncherAppState.loader
				.getDataStore(context)).model.dataCache.workspaceItems).clone();
		boolean isDeleted = false;
		for (ItemInfo2 itemInfo : itemList) {
			if ((itemInfo instanceof ItemInfo)) {
				ItemInfo shortcutInfo = (ItemInfo) itemInfo;

				Intent intent = shortcutInfo.intent;
				if (intent != null) {
					ComponentName componentName = intent.getComponent();
					// Exact match against each ";"-separated entry: for "a.b;c.d", only components
					// whose package is exactly a.b or c.d are deleted.
					if ((componentName != null) && (Arrays.asList(pkgName.split(";")).contains(componentName.getPackageName()))) {
						// Only shortcut items with a component are checked here; folders, widgets
						// and items inside folders are left alone.
						deleteItemFromDb(context, itemInfo);
						isDeleted = true;
					}
				}
			}
		}
		int[] gridSize = LauncherPrefs.defaultGridSize;
		boolean isRefresh = isDeleted;
		// Written even when nothing was deleted, which resets a restart flag left true by an
		// earlier call.
		DialogViewInflater.putBoolean(context, "pref_hide_apps_launcher_is_restart", isRefresh);
	}

	public static void runOnLoaderThread(Runnable r) {
		// Running inline when already on the loader thread means a task queued from inside another
		// loader task runs before that outer task returns, instead of after it.
		if (loaderThread.getThreadId() == android.os.Process.myTid())
			r.run();
		else
			loaderHandler.post(r);
	}

	/**
	 * Matches a row only when both the title and the intent serialized with toUri(0) are equal to
	 * the stored strings.
	 */
	public static boolean shortcutExists(Context context, String title, Intent intent) {
		boolean foundItem = false;
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(Favorites.CONTENT_URI, new String[] { "title", "intent" },
				"title=? and intent=?", new String[] { title, intent.toUri(0) }, null);
		try {
			// If the query returns null, moveToFirst throws and is caught here, the close in
			// finally fails quietly, and the method returns false.
			foundItem = c.moveToFirst();
		} catch (Exception e) {
			MobclickAgent.reportError(context, "LauncherModel.shortcutExists " + e.getMessage());
		} finally {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return foundItem;
	}

	/**
	 * Does nothing when the item is null or no application state exists yet, such as before the
	 * launcher has loaded.
	 */
	public static void updateItemInArray(long itemId, ItemInfo2 item,
			StackTraceElement[] stackTrace) {
		if (item == null) {
			return;
		}
		LauncherAppState app = (LauncherAppState) LauncherAppState.loader.extra;
		if (app == null) {
			return;
		}
		LauncherModel model = app.model;
		synchronized (sLock) {
			// The consistency check runs under sLock, so it sees the id map in the same state as
			// the list changes that follow.
			checkItemInfo(itemId, item, stackTrace);
			// Any container other than -100 and -101 is expected to be a folder id in
			// dataCache.folders; a mismatch is only logged, not corrected.
			if ((item.container != -100L) &&
					(item.container != -101L) &&
					(((LongSparseMap) model.dataCache.folders).indexOfKey(item.container) < 0)) {
				Log.e("Launcher.Model", "item: " + item +
						" container being set to: " + item.container + ", not in the list of folders");
			}
			// Returns early while the id map or workspace list is empty, which leaves the lists
			// untouched before a load has filled them.
			if ((((LongSparseMap) model.dataCache.itemsIdMap).size() == 0) ||
					(((ArrayList) model.dataCache.workspaceItems).size() == 0)) {
				return;
			}
			ItemInfo2 modelItem = (ItemInfo2) ((LongSparseMap) model.dataCache.itemsIdMap)
					.get(itemId);

			// Acts on the model's own instance found by id, not on the item passed in. Items now
			// inside a folder leave the top-level list, while top-level items of the listed types
			// are added once, with no duplicates.
			if (modelItem != null) {
				if ((modelItem.container != -100L) &&
						(modelItem.container != -101L)) {
					((ArrayList) model.dataCache.workspaceItems).remove(modelItem);
				} else if ((modelItem.itemType == -4) ||
						(modelItem.itemType == 6) ||
						(modelItem.itemType == 0) ||
						(modelItem.itemType == 1) ||
						(modelItem.itemType == 2)) {
					if (!((ArrayList) model.dataCache.workspaceItems).contains(modelItem)) {
						((ArrayList) model.dataCache.workspaceItems).add(modelItem);
					}
				}
			}
		}
	}

	public static void saveItemCells(Context context, ItemInfo2 item) {
		ContentValues values = new ContentValues();
		// The cell values are put after addToContentValues, so they overwrite whatever cell values
		// that call wrote.
		item.addToContentValues(values);

		int cellX = item.cellX;
		int cellY = item.cellY;
		values.put("cellX", Integer.valueOf(cellX));
		values.put("cellY", Integer.valueOf(cellY));

		updateItemInDb(context, values, item);
	}

	public static void updateItemInDb(Context context, ContentValues values, ItemInfo2 item) {
		long itemId = item.id;
		Uri uri = Favorites.getContentUri(itemId);
		ContentResolver cr = context.getContentResolver();
		// The stack trace is captured here on the calling thread, so the task that later runs on
		// the loader thread still carries where the update came from.
		DbSyncTask task = new DbSyncTask(itemId, values, cr, uri, item, new Throwable().getStackTrace());
		runOnLoaderThread(task);
	}

	public static void addItemToDb(Context context, ItemInfo2 item, long container, long screenId,
			int cellX, int cellY) {
		item.container = container;
		item.cellX = cellX;
		item.cellY = cellY;

		// A negative screen for the -101 container is turned into a slot by the hotseat's
		// mapIndex, but only when the context is a Launcher.
		if (((context instanceof Launcher)) && (screenId < 0L) && (container == -101L)) {
			item.screenId = ((Launcher) context).hotseat.mapIndex(cellX, cellY);
		} else if (screenId >= 1000L)
			item.screenId = (screenId / 100L * 100L + cellX);
		else {
			item.screenId = screenId;
		}
		ContentValues values = new ContentValues();
		ContentResolver cr = context.getContentResolver();
		item.addToContentValues(values);

		// The id is assigned synchronously on the calling thread, so the caller can use item.id as
		// soon as this method returns, even though the insert runs later.
		item.id = LauncherAppState.launcherProvider.databaseHelper.generateItemId();
		values.put("_id", Long.valueOf(item.id));

		cellX = item.cellX;
		cellY = item.cellY;
		values.put("cellX", Integer.valueOf(cellX));
		values.put("cellY", Integer.valueOf(cellY));

		LauncherAppState app = (LauncherAppState) LauncherAppState.loader.getDataStore(context);
		runOnLoaderThread(new AddItemTask(cr, values, item, app.model, context));
	}

	public static void addOrUpdateItem(Context context, ItemInfo2 item, long container, long screenId,
			int cellX, int cellY) {
		// A container of -1 marks an item that has never been stored, so it is inserted; any other
		// container is a position update.
		if (item.container == -1L)
			addItemToDb(context, item, container, screenId, cellX, cellY);
		else
			updateItemPosition(context, item, container, screenId, cellX, cellY);
	}

	public static void updatePackageSearchIndex(Context context, String sPackageName, boolean bAppInsert) {
		PackageInfo pkgInfo;
		ArrayList<String> searchIndex;
		int i;
		// On insert, the label is converted by PinyinHelper, trimmed and tokenized, and one row is
		// written per token with the label and package. A missing package or application info
		// leaves the index unchanged.
		if (bAppInsert) {
			PackageManager pm = context.getPackageManager();
			try {
				pkgInfo = pm.getPackageInfo(sPackageName, 0);
			} catch (PackageManager.NameNotFoundException ex) {
				return;
			}
			if (pkgInfo.applicationInfo == null) {
				return;
			}
			String sAppName = (String) pkgInfo.applicationInfo.loadLabel(pm);
			String pinyinName = PinyinHelper.getInstance().convert(sAppName).toString().trim();
			searchIndex = SearchTokenizer.tokenize(pinyinName);
			for (i = 0; i < searchIndex.size(); i++)
				SearchIndex.getInstance(context).insert(sAppName, sPackageName, (String) searchIndex.get(i));
		} else {
			// On removal, every index row for the package is deleted, whatever its tokens.
			SearchIndex.getInstance(context).delete(sPackageName);
		}
	}

	public static void checkItemInfo(long itemId, ItemInfo2 item, StackTraceElement[] stackTrace) {
		LauncherAppState app = (LauncherAppState) LauncherAppState.loader.extra;
		if (app == null) {
			return;
		}
		ItemInfo2 modelItem = (ItemInfo2) ((LongSparseMap) app.model.dataCache.itemsIdMap)
				.get(itemId);

		// A mismatch is only considered when the model holds a different object for the same id;
		// an identical object or an unknown id returns at once.
		if ((modelItem != null) && (item != modelItem)) {
			if (((modelItem instanceof ItemInfo)) &&
					((item instanceof ItemInfo))) {
				ItemInfo modelShortcut = (ItemInfo) modelItem;
				ItemInfo shortcut = (ItemInfo) item;
				try {
					// The check passes silently when title, intent (filterEquals), id, type,
					// container, screen, cells and spans all agree and both locations are null or
					// hold equal first two values. An exception while comparing, such as a null
					// title, falls through to the error below.
					if ((modelShortcut.title.toString().equals(shortcut.title.toString())) &&
							(modelShortcut.intent.filterEquals(shortcut.intent)) &&
							(modelShortcut.id == shortcut.id) &&
							(modelShortcut.itemType == shortcut.itemType) &&
							(modelShortcut.container == shortcut.container) &&
							(modelShortcut.screenId == shortcut.screenId) &&
							(modelShortcut.cellX == shortcut.cellX) &&
							(modelShortcut.cellY == shortcut.cellY) &&
							(modelShortcut.spanX == shortcut.spanX) &&
							(modelShortcut.spanY == shortcut.spanY)) {
						if ((modelShortcut.location == null) && (shortcut.location == null))
							return;
						if ((modelShortcut.location != null) &&
								(shortcut.location != null) &&
								(modelShortcut.location[0] == shortcut.location[0]) &&
								(modelShortcut.location[1] == shortcut.location[1]))
							return;
					}
				} catch (Exception localException) {
				}

			}

			// The message names both objects; modelItem is known to be non-null here, while item
			// may be null.
			String error = "item: " + (item != null ? item.toString() : "null") +
					"modelItem: " +
					modelItem.toString() +
					"Error: ItemInfo passed to checkItemInfo doesn't match original";

			RuntimeException e = new RuntimeException(error);
			// When a trace is given, the exception reports the stack of the caller that queued the
			// update rather than the current stack.
			if (stackTrace != null)
				e.setStackTrace(stackTrace);
		}
	}

	public static void removeDockItem(Context context, long itemId) {
		int k;
		int[] gridSize = LauncherPrefs.defaultGridSize;
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// The preference holds "::"-separated records of five fields each, with the item id first.
		String s = mPrefs.getString("pref_dock_app_up_and_down", null);
		String[] array = null;
		if (s != null) {
			array = s.split("::");
		}
		if (array != null)
			for (int i = 0; i < array.length; i += 5)
				if (array[i].equals("" + itemId)) {
					StringBuffer buffer = new StringBuffer();
					// Example: "7::a::b::c::d::9::e::f::g::h" with itemId 7 is rewritten as
					// "9::e::f::g::h::"; the trailing "::" is harmless because split drops
					// trailing empty strings.
					for (k = 0; k < array.length; k += 5) {
						if (!array[k].equals("" + itemId)) {
							buffer.append(array[k]);
							buffer.append("::");
							buffer.append(array[(k + 1)]);
							buffer.append("::");
							buffer.append(array[(k + 2)]);
							buffer.append("::");
							buffer.append(array[(k + 3)]);
							buffer.append("::");
							buffer.append(array[(k + 4)]);
							buffer.append("::");
						}
					}
					PrefUtils2.putString(context, "pref_dock_app_up_and_down",
							buffer.toString());
					// The preference is rewritten only when a record with this id exists;
					// otherwise it is left unchanged.
					return;
				}
	}

	public static void deleteFolderFromDb(Context context, FolderInfo folderInfo) {
		ContentResolver cr = context.getContentResolver();
		LauncherAppState app = (LauncherAppState) LauncherAppState.loader.getDataStore(context);
		// Removal runs on the loader thread after any writes already queued for this folder.
		runOnLoaderThread(new BackgroundTask2(cr, folderInfo, context, app.model, 3, false));
	}

	public static void deleteItemFromDb(Context context, ItemInfo2 item) {
		ContentResolver cr = context.getContentResolver();
		// Targets the single row whose URI is built from the item's own id.
		Uri uri = Favorites.getContentUri(item.id);
		LauncherAppState app = (LauncherAppState) LauncherAppState.loader.getDataStore(context);
		runOnLoaderThread(new ModelTask(cr, uri, context, item, app.model));
	}

	public static ArrayList collectMatchingItems(LongSparseMap items,
			ComponentFilter removeTest) {
		// A HashSet drops duplicates, so the order of the returned list is not defined.
		HashSet iconTasks = new HashSet();
		for (int j = 0; j < items.size(); j++) {
			ItemInfo2 info = (ItemInfo2) items.valueAt(j);
			ComponentName cn = null;
			if ((info instanceof ItemInfo)) {
				cn = ((ItemInfo) info).intent.getComponent();
				// Shortcuts at the top level are tested with a null folder, and items without a
				// component are skipped.
				if ((cn == null) ||
						(!removeTest.matches(null, info, cn)))
					continue;
			} else if ((info instanceof FolderInfo)) {
				// A folder itself is never collected; only its matching contents are, each tested
				// with the folder passed as parent.
				FolderInfo folder = (FolderInfo) info;
				for (ItemInfo item : (ArrayList<ItemInfo>) folder.contents) {
					cn = item.intent.getComponent();
					if ((cn != null) &&
							(removeTest.matches(folder, item, cn))) {
						iconTasks.add(item);
					}
				}
				continue;
			} else if ((info instanceof AppWidgetInfo)) {
				AppWidgetInfo widget = (AppWidgetInfo) info;
				// Widgets are tested by their provider component rather than by an intent.
				cn = widget.providerComponent;
				if ((cn == null) || (!removeTest.matches(null, widget, cn)))
					continue;
			} else {
				continue;
			}
			iconTasks.add(info);
		}

		return new ArrayList(iconTasks);
	}

	public static Pair findEmptyCell(Context context, int start,
			ArrayList screens) {
		LauncherAppState app = LauncherAppState.getInstance(context);
		LauncherModel model = app.model;
		// Unless it is already on the loader thread, the caller first waits through runAndWait, so
		// earlier queued writes are meant to reach the database before it is read.
		synchronized (app) {
			if (loaderThread.getThreadId() != android.os.Process.myTid()) {
				model.runAndWait();
			}
			ArrayList items = loadAllItems(context);
			// The start index is clamped to the screen count; for example, start 5 with three
			// screens skips the loop and returns null.
			for (int k = Math.min(start, screens.size()); k < screens.size(); k++) {
				int[] tmpCoordinates = new int[2];
				// The first screen, in list order, that has a vacant cell wins, and its
				// coordinates are returned paired with its screen id.
				if (findSpaceForItem(context, items, tmpCoordinates, (Long) screens.get(k))) {
					return new Pair<>((Long) screens.get(k), tmpCoordinates);
				}
			}
			return null;
		}
	}

	public static boolean findSpaceForItem(Context context, ArrayList items,
			int[] coordinates, long screenId) {
		DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target;

		int countX = (int) grid.numColumns;
		int countY = (int) grid.numRows;
		boolean[][] occupied = new boolean[countX][countY];
		for (int j = 0; j < items.size(); j++) {
			ItemInfo2 item = (ItemInfo2) items.get(j);
			// Only items with container -100 on the requested screen occupy cells here; hotseat
			// and folder rows are ignored.
			if ((item.container == -100L) &&
					(item.screenId == screenId)) {
				int cellX = item.cellX;
				int cellY = item.cellY;
				int spanX = item.spanX;
				int spanY = item.spanY;
				// The loops stop at the grid edges: an item at cellX 3 with spanX 2 on a
				// four-column grid marks only column 3, and a negative cell marks nothing.
				for (int x = cellX; (x >= 0) && (x < cellX + spanX) && (x < countX); x++)
					for (int y = cellY; (y >= 0) && (y < cellY + spanY) && (y < countY); y++)
						occupied[x][y] = true;
			}
		}
		return CellLayout.findVacantCell(coordinates, 1, countX, countY, occupied);
	}

	public static FolderInfo getOrCreateFolder(LongSparseMap folderites, long id) {
		// Creates a placeholder folder when the id is unknown, so contents read before the folder
		// row attach to the same object.
		FolderInfo folder = (FolderInfo) folderites.get(id);
		if (folder == null) {
			folder = new FolderInfo();
			folderites.put(id, folder);
		}
		return folder;
	}

	public static ArrayList loadAllItems(Context context) {
		ArrayList tmpItems = new ArrayList();

		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(Favorites.CONTENT_URI, new String[] { "itemType", "container", "screen", "cellX",
				"cellY", "spanX", "spanY" },
				null, null, null);

		// Only the geometry columns are read; ids, titles and intents are not loaded.
		int idIndex = c.getColumnIndexOrThrow("itemType");
		int containerIndex = c.getColumnIndexOrThrow("container");
		int screenIndex = c.getColumnIndexOrThrow("screen");
		int cellXIndex = c.getColumnIndexOrThrow("cellX");
		int cellYIndex = c.getColumnIndexOrThrow("cellY");
		int spanXIndex = c.getColumnIndexOrThrow("spanX");
		int spanYIndex = c.getColumnIndexOrThrow("spanY");
		try {
			while (c.moveToNext()) {
				ItemInfo2 item = new ItemInfo2();
				item.cellX = c.getInt(cellXIndex);
				item.cellY = c.getInt(cellYIndex);
				// Spans are at least 1, so a stored 0 still occupies one cell in findSpaceForItem.
				item.spanX = Math.max(1, c.getInt(spanXIndex));
				item.spanY = Math.max(1, c.getInt(spanYIndex));
				item.container = c.getInt(containerIndex);
				item.itemType = c.getInt(idIndex);
				item.screenId = c.getInt(screenIndex);

				tmpItems.add(item);
			}
		} catch (Exception e) {
			// Any failure while reading rows returns an empty list rather than a partial one.
			tmpItems.clear();
		} finally {
			c.close();
		}
		return tmpItems;
	}

	public static boolean isMainActivityItem(ItemInfo2 itemInfo) {
		if ((itemInfo instanceof ItemInfo)) {
			ItemInfo shortcutInfo = (ItemInfo) itemInfo;
			Intent intent = shortcutInfo.intent;
			ComponentName component = intent.getComponent();

			// True only for type-0 shortcuts with the MAIN action and an explicit component.
			return (shortcutInfo.itemType == 0) &&
					("android.intent.action.MAIN".equals(intent.getAction())) &&
					(component != null);
		}
		return false;
	}

	public static TreeMap loadScreenRanks(Context application) {
		ContentResolver contentResolver = application.getContentResolver();
		Uri uri = WorkspaceScreenColumns.WORKSPACE_SCREENS_URI;
		Cursor sc = contentResolver.query(uri, null, null, null, null);
		// Keyed by rank, so iteration yields screen ids in ascending rank order; when two rows
		// share a rank, the later row's screen wins.
		final TreeMap orderedScreens = new TreeMap();
		try {
			int idIndex = sc.getColumnIndexOrThrow("_id");
			int rankIndex = sc.getColumnIndexOrThrow("screenRank");
			while (sc.moveToNext()) {
				try {
					long screenId = sc.getLong(idIndex);

					int rank = sc.getInt(rankIndex);
					orderedScreens.put(rank, screenId);
				} catch (Exception e) {
					e.toString();
					BitmapDrawable drawable = Launcher.cachedBitmapDrawable;
				}
			}
		} catch (Exception localException) {
		} finally {
			try {
				sc.close();
			} catch (Exception localException1) {
			}
		}
		return orderedScreens;
	}

	public static void moveItemInDb(Launcher app, ItemInfo2 item, long container, long screenId,
			int cellX, int cellY, int spanX, int spanY) {
		item.container = container;
		item.cellX = cellX;
		item.cellY = cellY;
		item.spanX = spanX;
		item.spanY = spanY;
		// A negative screen in the -101 container is mapped through the hotseat first, as in
		// addItemToDb.
		if (((app instanceof Launcher)) && (screenId < 0L)
				&& (container == -101L)) {
			item.screenId = app.hotseat.mapIndex(cellX, cellY);
		} else {
			item.screenId = screenId;
		}
		// Hotseat screens encode the page and slot. Example, not transposed: screenId 1200 with
		// cellX 3 gives 1203, and a screenId under 1000 with page 2 gives 2 * 100 + 1000 + 3 =
		// 1203. Page 0 leaves screenId as it is.
		if (container == -101L) {
			if (!Hotseat.isTransposed()) {
				if (item.screenId >= 1000L)
					item.screenId = (item.screenId + cellX);
				else if (item.page > 0)
					item.screenId = (item.page * 100 + 1000 + cellX);
			} else {
				LauncherAppState.getInstance(app);
				// In the transposed layout the row index is added in place of the column, with the
				// same page arithmetic.
				if (item.screenId >= 1000L)
					item.screenId = (item.screenId + cellY);
				else if (item.page > 0) {
					item.screenId = (item.page * 100 + 1000 + cellY);
				}
			}
		}
		ContentValues values = new ContentValues();

		// Only position and span columns are written, so the title, intent and icon stored in the
		// row keep their values.
		values.put("container", Long.valueOf(item.container));
		values.put("cellX", Integer.valueOf(item.cellX));
		values.put("cellY", Integer.valueOf(item.cellY));
		values.put("spanX", Integer.valueOf(item.spanX));
		values.put("spanY", Integer.valueOf(item.spanY));
		values.put("screen", Long.valueOf(item.screenId));

		updateItemInDb(app, values, item);
	}

	public static void updateItemPosition(Context context, ItemInfo2 item, long container, long screenId,
			int cellX, int cellY) {
		item.container = container;
		item.cellX = cellX;
		item.cellY = cellY;
		// Unlike moveItemInDb, no page arithmetic is applied here, and spans are not written.
		if (((context instanceof Launcher)) && (screenId < 0L)
				&& (container == -101L)) {
			item.screenId = ((Launcher) context).hotseat.mapIndex(cellX, cellY);
		} else {
			item.screenId = screenId;
		}
		ContentValues values = new ContentValues();
		values.put("container", Long.valueOf(item.container));
		values.put("cellX", Integer.valueOf(item.cellX));
		values.put("cellY", Integer.valueOf(item.cellY));
		values.put("screen", Long.valueOf(item.screenId));
		updateItemInDb(context, values, item);

		// Posted after the update task, so on the FIFO loader thread it runs after the position
		// has been written.
		runOnLoaderThread(new DeferredTask(item, container, context));
	}

	public static String getIconResource(Launcher app, long id) {
		ContentResolver cr = app.getContentResolver();
		Cursor c = cr.query(Favorites.CONTENT_URI, null, "_id=?",
				new String[] { String.valueOf(id) }, null);
		String iconName = null;
		try {
			// Returns null when no row has this id, when the column is missing or when the query
			// fails.
			if (c.moveToFirst()) {
				int itemId = c.getColumnIndexOrThrow("iconResource");
				iconName = c.getString(itemId);
			}
		} catch (Exception e) {
		} finally {
			c.close();
		}
		return iconName;
	}

	public static void removeFolderData(Context context, FolderInfo folder) {
		// The keepPrefs and keepMostUse flags let a caller keep a folder's settings, for example
		// when the same folder id is reused.
		if (!folder.keepPrefs) {
			FolderInfo.removePrefs(context, folder.id);
		}
		if (!folder.keepMostUse) {
			long id = folder.id;
			int[] gridSize = LauncherPrefs.defaultGridSize;
			SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			String mostUseAppFolderIds = mPrefs.getString("pref_folder_mostuse_key", "");
			// Entries look like ":id;", so removing folder 12 from ":12;:30;" leaves ":30;"; the
			// trailing ";" stops 12 from matching inside 120.
			if (mostUseAppFolderIds.contains(":" + id + ";")) {
				PrefUtils2.putString(context, "pref_folder_mostuse_key",
						mostUseAppFolderIds.replace(":" + id + ";", ""));
			}
		}
		long id = folder.id;
		String defValue = Folder.defaultFolderName;
		// The preview colour key is removed asynchronously with apply.
		context.getSharedPreferences("pref_folder_preview_icon", 0).edit()
				.remove("folder_icon_color_" + id).apply();

		// The id is narrowed to int to build the expand-colour key name.
		id = (int) folder.id;
		int[] gridSize = LauncherPrefs.defaultGridSize;
		PrefsStore instance = PrefsStore.getInstance(context);
		String className = PrefsStore.getPrefsName(context);
		String key = MathUtils.concatStringInt("folder_expand_bg_color_", (int) id);
		SharedPreferences.Editor editor1 = instance.getEditor(className);
		((HashMap) instance.listeners).put(className, Integer.valueOf(0));
		((MainHandler) instance.handler).post(new PrefsCommitTask(0, editor1, key));
	}

	public static void notifyHiddenFolders(Context context, String hidePackages) {
		if (TextUtils.isEmpty(hidePackages)) {
			return;
		}
		LauncherModel model = ((LauncherAppState) LauncherAppState.loader.getDataStore(context)).model;
		// Works on a copy of the folder map, so folders added or removed meanwhile do not disturb
		// the loop.
		LongSparseArray folderMap = ((LongSparseMap) model.dataCache.folders).copy();
		final ArrayList<Integer> elements = new ArrayList();
		ArrayList<ArrayList<ComponentName>> contents = new ArrayList();
		for (int i = 0; i < folderMap.size(); i++) {
			FolderInfo info = (FolderInfo) folderMap.valueAt(i);
			// Folders of type -4 are skipped.
			if (info.itemType != -4) {
				ArrayList<ItemInfo> items = (ArrayList<ItemInfo>) info.contents;
				ArrayList<ComponentName> itemContents = new ArrayList();
				boolean contain = false;
				ComponentName componentName = null;
				for (ItemInfo item : items)
					try {
						componentName = item.intent.getComponent();
						// Entries in hidePackages end with ";", and an item is hidden when its
						// package name or flattened component followed by ";" appears in the
						// string.
						if ((hidePackages.contains(componentName.getPackageName() + ";")) ||
								(hidePackages.contains(componentName.flattenToString() + ";"))) {
							contain = true;
						} else
							itemContents.add(componentName);
					} catch (Exception localException) {
					}
				// Only folders with at least one hidden item are reported, each with its id
				// narrowed to int and the components that remain visible, at matching positions in
				// the two lists.
				if (contain) {
					elements.add(Integer.valueOf((int) info.id));
					contents.add(itemContents);
				}
			}
		}
		if (com.bumptech.glide.f.H(elements)) {
			// The broadcast is addressed to one package through setPackage, so only that package
			// receives it.
			Intent intent = new Intent("com.t.launcher.ACTION_HIDE_APPS_CHANGE");
			intent.putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", elements);
			intent.putExtra("extra_hide_apps_change_folder_contents", contents);
			intent.setPackage("com.t.launcher.cool");
			context.sendBroadcast(intent);
		}
	}

	public final void stopLoaderTask(boolean isUnbind) {
		synchronized (this.lock) {
			if (this.loaderTask != null) {
				// Stopping happens under lock, so it cannot race with startLoader replacing
				// loaderTask.
				this.loaderTask.stopLocked();
			}
			if (isUnbind) {
				this.bindComplete = false;
			}
			this.isLoaded = false;
		}
	}

	public final void startLoader(int synchronousBindPage, boolean bIsLoadUIVisible) {
		synchronized (this.lock) {
			// Pending items are dropped on every call, even when the method returns because no
			// callbacks are bound.
			pendingItems.clear();
			if ((this.callbacksRef == null) || (this.callbacksRef.get() == null)) {
				return;
			}
			// When the load UI is visible, the running task is not stopped before a new one
			// replaces it.
			if (!bIsLoadUIVisible) {
				if (this.loaderTask != null) {
					this.loaderTask.stopLocked();
				}
			}
			this.loaderTask = new LauncherResolver(this.appState, this.loaderInfo, this.dataCache, this.callbacksRef);
			// A full background load runs for the page -1001, or when the model is not bound, not
			// loaded, or the new task reports loading; otherwise only the requested page is bound
			// synchronously on the calling thread.
			if ((synchronousBindPage == -1001) || (!this.bindComplete) || (!this.isLoaded) ||
					(this.loaderTask.loading)) {
				loaderThread.setPriority(5);
				loaderHandler.post(this.loaderTask);

				return;
			}
			try {
				// Errors while binding the page are swallowed, which leaves the model in whatever
				// state the partial bind reached.
				this.loaderTask.runBindSynchronousPage(synchronousBindPage);
			} catch (Exception localException) {
			}
		}
	}

	/**
	 * Reads the desktop again from the database (its icons follow the wallpaper's colours) and
	 * binds it to the launcher, when one is bound.
	 */
	public final void loadWorkspace() {
		// Stopping first clears isLoaded and bindComplete, and -1001 also forces the background
		// path, so a full reload from the database always follows.
		stopLoaderTask(true);
		startLoader(-1001, false);
	}

	public final void stopLoader() {
		synchronized (this.lock) {
			// Unlike stopLoaderTask, the loaded and bound flags are left as they are, so the next
			// startLoader may still take the synchronous page path.
			if (this.loaderTask != null) {
				this.loaderTask.stopLocked();
			}
		}
	}

	public final void bindAllItems() {
		ArrayList list = new ArrayList();
		// Items and widgets are copied under sLock, so binding walks a stable snapshot and not the
		// shared lists.
		synchronized (sLock) {
			list.addAll((ArrayList) dataCache.workspaceItems);
			list.addAll((ArrayList) dataCache.appWidgets);
		}
		BindItemsTask r = new BindItemsTask(list, 0);
		if (loaderThread.getThreadId() == android.os.Process.myTid())
			mainQueue.enqueue(r, 0);
		else
			r.run();
	}

	public final void deleteItemsFromDb(Context context, ArrayList<Long> itemIds) {
		// Copies the caller's list, so removing negative ids below does not change it.
		ArrayList<Long> workingItemIds = new ArrayList(itemIds);

		ContentResolver cr = context.getContentResolver();
		Uri uri = WorkspaceScreenColumns.WORKSPACE_SCREENS_URI;

		Iterator ititr = workingItemIds.iterator();
		while (ititr.hasNext())
			if ((Long) ititr.next() < 0L)
				ititr.remove();
		// The remaining ids are passed with the workspace screens URI to a task run on the loader
		// thread.
		runOnLoaderThread(new BackgroundTask2(this, cr, uri, workingItemIds, 2));
	}

	public final void bindItemsChanged(Context context, ArrayList changedOrRemovedItems, LauncherItemRef action,
			ArrayList reRequestedComponents) {
		// Returns without queuing anything when there is neither a changed item nor a re-requested
		// component.
		if ((changedOrRemovedItems.isEmpty()) && (reRequestedComponents.isEmpty())) {
			return;
		}
		runOnLoaderThread(new ModelTask(this, context, changedOrRemovedItems, reRequestedComponents, action));
	}

	public final void runAndWait() {
		DelayedReceiverTask r = new DelayedReceiverTask(this, 11);
		// r's monitor is taken before the task is queued, so anything that notifies r must wait
		// until this thread is inside r.wait().
		synchronized (r) {
			runOnLoaderThread(r);
			if (this.loaderTask != null) {
				// Wakes the current loader task in case it is waiting on its own monitor, so it
				// can go on toward the queued task.
				synchronized (this.loaderTask) {
					this.loaderTask.notify();
				}
			}
			boolean done = false;
			// Interrupts are ignored: the wait simply repeats until it returns normally.
			while (!done)
				try {
					r.wait();
					done = true;
				} catch (InterruptedException localInterruptedException) {
				}
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Objects.toString(intent);

		String action = intent.getAction();

		if (("android.intent.action.PACKAGE_CHANGED".equals(action)) ||
				("android.intent.action.PACKAGE_REMOVED".equals(action)) ||
				("android.intent.action.PACKAGE_ADDED".equals(action))) {
			String packageName = intent.getData().getSchemeSpecificPart();
			boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
			int op = 0;
			// Broadcasts with an empty package name are ignored.
			if ((packageName != null) && (packageName.length() != 0)) {
				// Mapping used here: changed gives 2, removed gives 3, and added gives 1, or 2
				// when it replaces an existing package. A removal that is part of a replacement
				// gives 0, and nothing is posted.
				if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
					op = 2;
				} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
					if (!replacing) {
						LauncherApplication app = LauncherApplication.instance;
						int[] gridSize = LauncherPrefs.defaultGridSize;
						// The daily uninstall counter is incremented and saved with commit, so the
						// write finishes before the handler moves on.
						int times = PreferenceManager.getDefaultSharedPreferences(app).
								getInt("pref_ga_oneday_uninstall_app_times", 0) + 1;
						PreferenceManager.getDefaultSharedPreferences(app)
								.edit().putInt("pref_ga_oneday_uninstall_app_times", times).commit();
						op = 3;
					}
				} else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
					if (!replacing) {
						LauncherApplication app = LauncherApplication.instance;
						int[] gridSize = LauncherPrefs.defaultGridSize;
						int times = PreferenceManager.getDefaultSharedPreferences(app).
								getInt("pref_ga_oneday_install_app_times", 0) + 1;
						PreferenceManager.getDefaultSharedPreferences(app)
								.edit().putInt("pref_ga_oneday_install_app_times", times).commit();
						op = 1;
					} else {
						op = 2;
					}
				}

				if (op != 0) {
					// The single package and the current user are handed to the loader thread for
					// the actual model update.
					String[] packages = { packageName };
					loaderHandler.post(new LauncherHolder(this, op, packages, UserHandleWrapper.current()));
				}
			}
		} else {
			String[] packages;
			if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
				packages =
						intent.getStringArrayExtra("android.intent.extra.changed_package_list");
				// Newly available external apps are posted as op 1, then the model is fully
				// reloaded.
				loaderHandler.post(new LauncherHolder(this, 1, packages, UserHandleWrapper.current()));

				stopLoaderTask(true);
				if (this.callbacksRef == null) {
					return;
				}
				LauncherItemRef callbacks = (LauncherItemRef) this.callbacksRef.get();
				if (callbacks == null) {
					return;
				}
				// A paused launcher only marks onResumeNeedsLoad, which puts the reload off until
				// it resumes; otherwise the load starts now.
				if (((Launcher) callbacks).paused)
					((Launcher) callbacks).onResumeNeedsLoad = true;
				else
					startLoader(-1, false);
			} else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE"
					.equals(action)) {
				packages =
						intent.getStringArrayExtra("android.intent.extra.changed_package_list");
				// Apps on unavailable external storage are posted as op 4 with no reload.
				loaderHandler
						.post(new LauncherHolder(this, 4, packages, UserHandleWrapper.current()));
			} else {
				Configuration currentConfig;
				if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
					// A locale change always forces a full reload, since stored titles depend on
					// the language.
					stopLoaderTask(true);
					if (this.callbacksRef == null) {
						return;
					}
					LauncherItemRef callbacks = (LauncherItemRef) this.callbacksRef.get();
					if (callbacks == null) {
						return;
					}
					if (((Launcher) callbacks).paused)
						((Launcher) callbacks).onResumeNeedsLoad = true;
					else
						startLoader(-1, false);
				} else if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
					currentConfig = context.getResources().getConfiguration();
					// Only a change of mobile country code triggers a reload; other configuration
					// changes just refresh lastMcc.
					if (this.lastMcc != currentConfig.mcc) {
						stopLoaderTask(true);
						if (this.callbacksRef != null) {
							LauncherItemRef callbacks = (LauncherItemRef) this.callbacksRef.get();
							if (callbacks != null) {
								if (((Launcher) callbacks).paused)
									((Launcher) callbacks).onResumeNeedsLoad = true;
								else
									startLoader(-1, false);
							}
						}
					}
					this.lastMcc = currentConfig.mcc;
				} else if ("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED"
						.equals(action)) {
				} else if ("android.search.action.SEARCHABLES_CHANGED".equals(action))
					;
			}
		}
	}

	private boolean shouldPutIconBlob(ItemInfo info) {
		// Icons are only stored when external storage is removable, and never for custom or
		// fallback icons.
		if (!isStorageRemovable) {
			return false;
		}
		return (!info.customIcon) && (!info.usingFallbackIcon);
	}

	public final void putIconBlob(HashMap itemIconMap, ItemInfo info, Cursor c, int iconIndex) {
		// Adds the cursor's icon bytes to the map, keyed by the item, only when shouldPutIconBlob
		// allows it.
		if (shouldPutIconBlob(info))
			itemIconMap.put(info, c.getBlob(iconIndex));
	}

	public final Bitmap getDefaultIcon() {
		if (this.defaultIcon == null) {
			this.defaultIcon = LauncherConfig.createIconBitmap(callbackHelper.getFallbackIcon(),
					LauncherApplication.instance);
		}

		// Returns the result of Bitmap.createBitmap on the cached icon, which gives an immutable
		// bitmap.
		return Bitmap.createBitmap(this.defaultIcon);
	}

	public final ItemInfo infoFromShortcutIntent(Context context, Intent intent) {
		Intent intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		String name = intent.getStringExtra("android.intent.extra.shortcut.NAME");
		Parcelable bitmap = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
		// Without a target intent, no item is built and null is returned.
		if (intent2 == null) {
			Log.e("Launcher.Model", "Can't construct ShorcutInfo with null intent");
			return null;
		}
		Bitmap icon = null;
		ItemInfo info = null;
		boolean customIcon = false;
		Intent.ShortcutIconResource iconResource = null;
		// A bitmap extra wins over an icon resource, and only a bitmap extra sets customIcon.
		if ((bitmap != null) && ((bitmap instanceof Bitmap))) {
			customIcon = true;
			icon = LauncherConfig.createIconBitmap(new FastBitmapDrawable((Bitmap) bitmap), context);
		} else {
			Parcelable extra =
					intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
			if ((extra != null) && ((extra instanceof Intent.ShortcutIconResource))) {
				try {
					iconResource = (Intent.ShortcutIconResource) extra;
					Resources resources = context.getPackageManager()
							.getResourcesForApplication(iconResource.packageName);

					// The resource id is looked up by its full name in the other application's
					// resources; any failure leaves icon null.
					int id = resources
							.getIdentifier(iconResource.resourceName, null, null);
					icon = LauncherConfig.createIconBitmap(callbackHelper.getDrawableForResource(resources, id),
							context);
				} catch (Exception e) {
					extra.toString();
				}
			}
		}
		info = new ItemInfo();
		// When no icon could be made, the shared fallback is used and usingFallbackIcon is set, so
		// shouldPutIconBlob will not store it.
		if (icon == null) {
			info.usingFallbackIcon = true;
			icon = getDefaultIcon();
		}
		info.icon = icon;
		info.title = name;
		info.intent = intent2;
		info.customIcon = customIcon;
		// The icon resource is kept even when loading it failed.
		info.iconResource = iconResource;

		return info;
	}
}
