/*
 * Serves launcher layout rows from a SQLite database through the ContentProvider interface, where
 * the first URI path segment names the table and an optional second segment picks one row by _id.
 * Writes stamp a modified time and notify observers of the URI unless its notify query parameter
 * says otherwise. On a first run, populateWorkspace loads preference defaults from a bundled JSON
 * asset, fills the favorites table from an XML layout, and then places chosen apps into free grid
 * cells, a social folder, an apps folder or a freestyle widget. Grid occupancy is tracked in
 * static boolean arrays that populateWorkspace sizes to the device profile before addDefaultApps
 * reads them.
 */
package com.welrovan;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.request.PrefUtils;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.t.launcher.cool.R;
import compat.AppEntry;
import compat.AppsProvider;
import launcher.apps.UserHandleWrapper;
import app.freestyle2.FreeStyleUtils;
import icons.BitmapUtils;
import launcher.prefs.LauncherPrefs;
import app.launcher.util.FileUtils;
import app.service.PrefsStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherProvider extends ContentProvider {

    /**
     * Created in onCreate; every read and write here goes through it, and it also holds the
     * running item and screen id counters used below.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Static flag OR-ed into the stored upgrade preference by wasUpgradedFromOldDatabase, which
     * resets it to false after each read.
     */
    public static boolean pendingUpgrade = false;
    public static final Uri appWidgetResetUri =
            Uri.parse("content://com.t.launcher.settings/appWidgetReset");

    /**
     * Id of the freestyle widget to configure; addDefaultApps only configures it when the value is
     * above zero, so the initial -1 means none.
     */
    public static int freeStyleWidgetId = -1;

    /**
     * Occupancy grids indexed [row][column], true meaning taken. These 6x4 defaults are replaced
     * in populateWorkspace by arrays sized to the device profile's rows and columns, and the
     * freestyle path of addDefaultApps fills the first two directly.
     */
    public static boolean[][] workspaceOccupancy = new boolean[6][4];
    public static boolean[][] hotseatOccupancy = new boolean[6][4];
    public static boolean[][] reservedCells = new boolean[6][4];

    /**
     * Row ids set elsewhere; each is acted on only when above zero, so -1 leaves the matching icon
     * update or folder fill out.
     */
    public static long cameraShortcutId = -1, themeShortcutId = -1, appsFolderId = -1;

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // Created before this instance is published below, so code that reaches the provider
        // through LauncherAppState finds a ready helper.
        databaseHelper = new DatabaseHelper(context);
        // Publishes this instance in a static field of LauncherAppState, giving other code a
        // direct reference to it.
        LauncherAppState.launcherProvider = this;
        return true;
    }

    /**
     * Deletes one row straight through the given database rather than through delete, so no
     * observer is notified. The URI from Favorites.getContentUri is split the same way as in
     * delete, a two-segment URI becoming the table plus an _id selection.
     */
    public static void deleteFavoriteById(long favoriteId, SQLiteDatabase db) {
        Uri uri = Favorites.getContentUri(favoriteId);
        String selection = null;
        String[] selectionArgs = null;
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            // e.g. a URI whose path is favorites/42 gives table favorites and selection _id=42.
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        db.delete(table, selection, selectionArgs);
    }

    public final void setMaxItemId(long id) {
        // Stores one past the given id; e.g. setMaxItemId(10) leaves maxItemId at 11, so
        // peekNextItemId would then report 12.
        databaseHelper.maxItemId = id + 1;
    }

    /**
     * One path segment names a whole table and yields a directory MIME type such as
     * vnd.android.cursor.dir/favorites; two segments address a single row and yield the item type;
     * any other count throws.
     */
    @Override
    public final String getType(Uri uri) {
        String table;
        String where = null;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else {
            if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
        }
        if (TextUtils.isEmpty(where)) {
            return "vnd.android.cursor.dir/" + table;
        } else {
            return "vnd.android.cursor.item/" + table;
        }
    }

    /**
     * Whole-table queries pass the caller's selection through unchanged; for a row URI a caller
     * selection is refused and replaced by the id filter, so selectionArgs are dropped as well.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        // The writable database is opened even for reads.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the request URI so the cursor is told to refresh when notifyUriChanged fires
        // for it.
        result.setNotificationUri(getContext().getContentResolver(), uri);

        return result;
    }

    /**
     * Refuses rows without an explicit _id, so every row's id is chosen by the caller, as
     * generateItemId does for the rows added in this class. Returns the result of
     * SQLiteDatabase.insert, which is -1 on failure.
     */
    public static long insertRow(SQLiteDatabase db, String table, ContentValues values) {
        if (!values.containsKey("_id")) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
        return db.insert(table, null, values);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues initialValues) {
        // Inserts only into a table URI; the new row id is appended to the returned URI.
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        String table = uri.getPathSegments().get(0);

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The timestamp is put into the caller's ContentValues object itself.
        initialValues.put("modified", System.currentTimeMillis());

        long rowId = insertRow(db, table, initialValues);
        // A failed insert returns -1, and 0 is also treated as failure, so the caller gets null
        // and no notification is sent.
        if (rowId <= 0) return null;

        // e.g. a favorites table URI with row 57 becomes favorites/57, which is also the URI
        // observers are notified on.
        uri = ContentUris.withAppendedId(uri, rowId);

        notifyUriChanged(uri);

        return uri;
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        String table = uri.getPathSegments().get(0);

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // All rows go in one transaction: if any insert returns -1 the method returns 0 before
        // setTransactionSuccessful, and endTransaction in finally rolls back every row already
        // inserted. A missing _id throws from insertRow and rolls back the same way.
        db.beginTransaction();
        try {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                values[i].put("modified", System.currentTimeMillis());
                if (insertRow(db, table, values[i]) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Notifies once for the table URI after the commit, rather than once per row.
        notifyUriChanged(uri);
        return values.length;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else {
            // For row URIs any caller selection is rejected so that the _id filter is the only
            // condition.
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int count = db.delete(table, selection, selectionArgs);
        // Observers hear only about deletes that removed at least one row.
        if (count > 0) notifyUriChanged(uri);

        return count;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        }

        // Stamped before the update, so every matched row gets the same modified time; this also
        // changes the caller's ContentValues.
        values.put("modified", System.currentTimeMillis());

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            int count = db.update(table, values, selection, selectionArgs);
            if (count > 0) notifyUriChanged(uri);
            return count;
        } catch (SQLException ex) {
            // An SQL failure, such as a constraint error, is reported as zero rows changed instead
            // of being thrown.
            return 0;
        }
    }

    public final void notifyUriChanged(Uri uri) {
        // Notification is the default: it is skipped only when the URI carries a notify parameter
        // with a value other than true, e.g. ?notify=false.
        final String notify = uri.getQueryParameter("notify");
        if ((notify == null) || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Increments the helper's counter and returns the new value, e.g. a max of 3 becomes and
     * returns 4. A negative counter means it was never loaded, so it throws rather than handing
     * out an id.
     */
    public final long nextScreenId() {
        DatabaseHelper helper = databaseHelper;
        long maxScreenId = helper.maxScreenId;
        if (maxScreenId < 0) {
            throw new RuntimeException("Error: max screen id was not initialized");
        }
        return helper.maxScreenId = maxScreenId + 1;
    }

    /**
     * Reads without consuming: with maxItemId 7 it returns 8 and leaves the counter at 7, so
     * repeated calls give the same value.
     */
    public final long peekNextItemId() {
        long maxItemId = databaseHelper.maxItemId;
        if (maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        return maxItemId + 1;
    }

    /**
     * Joins the types with OR in reverse order, e.g. {0, 1, 6} gives "itemType=6 OR itemType=1 OR
     * itemType=0"; an empty array gives an empty string.
     */
    public static String buildItemTypeSelection(int[] types) {
        StringBuilder builder = new StringBuilder();
        for (int i = types.length - 1; i >= 0; i--) {
            builder.append("itemType=").append(types[i]);
            if (i > 0) {
                builder.append(" OR ");
            }
        }
        return builder.toString();
    }

    // Returns whether the database was upgraded from an old one and clears the pending flag.
    public final synchronized boolean wasUpgradedFromOldDatabase() {
        SharedPreferences preferences = getContext().getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE);
        boolean predicate = false;
        // Only the static flag is reset; the stored preference is left as is, so once it is true
        // every call returns true.
        boolean isUpgraded = preferences.getBoolean("UPGRADED_FROM_OLD_DATABASE", predicate) || pendingUpgrade;
        pendingUpgrade = false;
        return isUpgraded;
    }

    /**
     * Runs the first-run setup only while EMPTY_DATABASE_CREATED is true, and clears that flag so
     * later calls skip it. When the flag is off and no upgrade was recorded, the empty database is
     * migrated instead. In every case the hotseat layout is added once, guarded by
     * NEED_ADD_ALLAPPS_SHORTCUT whose default comes from a boolean resource.
     */
    public final synchronized void populateWorkspace(int defaultWorkspaceResourceId, IconCache iconCache) {
        SharedPreferences sp = getContext().getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE);
        sp.getBoolean("EMPTY_DATABASE_CREATED", false);

        if (sp.getBoolean("EMPTY_DATABASE_CREATED", false)) {
            try {
                // Called while EMPTY_DATABASE_CREATED is still true, since loadDefaultSettings
                // returns early without it when force is false; any failure leaves the preference
                // defaults unwritten and setup goes on.
                loadDefaultSettings(getContext(), false);
            } catch (Exception ex) {
            }
            // Fall back to the saved or the bundled workspace layout
            int workspaceResourceId = defaultWorkspaceResourceId;
            // 0 means no layout was passed, so the resource saved by an earlier call is used, or
            // the small-phone or regular bundled layout when none was saved.
            if (defaultWorkspaceResourceId == 0) {
                workspaceResourceId =
                        sp.getInt("DEFAULT_WORKSPACE_RESOURCE_ID",
                                Launcher.isSmallPhone ?
                                        R.xml.default_workspace_smallphone :
                                        R.xml.default_workspace);
            }

            DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;

            // The static grids are replaced here, before addDefaultApps reads them, so the
            // freestyle path works on all-false arrays matching the current grid, e.g. a 5-row,
            // 4-column profile gives boolean[5][4].
            LauncherProvider.workspaceOccupancy = new boolean[(int) profile.numRows][(int) profile.numColumns];
            LauncherProvider.hotseatOccupancy = new boolean[(int) profile.numRows][(int) profile.numColumns];
            LauncherProvider.reservedCells = new boolean[(int) profile.numRows][(int) profile.numColumns];

            SharedPreferences.Editor editor = sp.edit();
            // Removing this key, together with editor2 writing false, keeps the first-run branch
            // from running again.
            editor.remove("EMPTY_DATABASE_CREATED");
            editor.putInt("KEY_RECOMMEND_VERSION", 1);
            if (defaultWorkspaceResourceId != 0) {
                // Saves an explicit layout so a later call passed 0 reuses it.
                editor.putInt("DEFAULT_WORKSPACE_RESOURCE_ID", defaultWorkspaceResourceId);
            }

            // Populate favorites table with initial favorites
            databaseHelper.populateDefault(databaseHelper.getWritableDatabase(), workspaceResourceId);

            // editor2 is committed before editor; both edit the same preferences file and editor
            // carries only its own changes, so the final state has UPGRADED_FROM_OLD_DATABASE true
            // and EMPTY_DATABASE_CREATED removed.
            SharedPreferences.Editor editor2 = this.databaseHelper.context.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE).edit();
            editor2.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
            editor2.putBoolean("EMPTY_DATABASE_CREATED", false);
            editor2.commit();

            editor.commit();
            // App placement needs an icon cache; without one only the XML layout is written.
            if (iconCache != null) {
                addDefaultApps(iconCache);
                PackageManager pm = getContext().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> launcherList2 = pm.queryIntentActivities(intent, 0);
                // With fewer than 100 launcher activities and none of the three config options
                // set, the quick A-Z bar in the drawer is turned off in the default preferences.
                if (launcherList2.size() < 100 && !LauncherConfig.darkTheme && !LauncherConfig.extraDockSlot && !LauncherConfig.hideAppsDrawer) {
                    Context context = getContext();
                    int[] defaultGridSize = LauncherPrefs.defaultGridSize;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    defaultSharedPreferences.edit().putBoolean("pref_drawer_enable_quick_A_Z_bar", false).commit();
                }
                // Runs after addDefaultApps and fills the apps folder only if appsFolderId is
                // above zero by then.
                addAllAppsShortcuts(iconCache);
            }
        } else if (!sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            // Reached when the first-run flag is off and no upgrade was recorded.
            DatabaseHelper helper = databaseHelper;
            DatabaseHelper.migrateEmptyDb(helper, helper.getWritableDatabase());
        }
        if (sp
                .getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", getContext().getResources().getBoolean(R.bool.need_add_allapps_default))) {
            // The flag is cleared before populating, so the hotseat layout is added at most once
            // even if populateDefault fails.
            sp.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
            databaseHelper.populateDefault(databaseHelper.getWritableDatabase(), R.xml.dw_phone_hotseat);
        }
    }

    /**
     * Chooses apps from a ranked package list and a social list and writes them as favorites rows:
     * up to 12 ranked apps as single icons in free cells, social apps in a folder or on the
     * freestyle widget, and any ranked app that finds no cell onto the freestyle widget. Which
     * cells count as free depends on the LauncherConfig layout options, and cells are filled
     * bottom row first through findFreeCell. Columns 0 to 3 are indexed directly, so the grid
     * needs at least four columns.
     */
    public final void addDefaultApps(IconCache iconCache) {
        Context context = getContext();
        DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target;
        int columns = (int) profile.numColumns;
        int rows = (int) profile.numRows;
        ArrayList<String> c = FileUtils.loadRankList(context);
        // add default rank pkg when it is empty
        if (c.size() == 0) {
            c.add("com.facebook.katana");
            c.add("com.twitter.android");
            c.add("com.whatsapp");
            c.add("com.tencent.mm");
            c.add("com.tencent.mobileqq");
            c.add("jp.naver.line.android");
            c.add("com.skype.rover");
            c.add("com.kakao.talk");
            c.add("com.instagram.android");
            c.add("com.android.vending");
            c.add("com.google.android.gm");
            c.add("com.evernote");
        }
        ArrayList<String> s = FileUtils.loadSocialList(context);
        // Drops ranked packages from the social list so no app is placed twice.
        s.removeAll(c);

        ArrayList<AppInfo> shortcutList = new ArrayList<>();
        getContext().getPackageManager();
        List<ResolveInfo> list;
        int individualCount = 12;
        // Takes the first launcher activity of each package in rank order until 12 are found;
        // packages with none, or whose lookup throws, are skipped.
        for (String aR : c) {
            if (shortcutList.size() >= individualCount) {
                break;
            }
            try {
                list = PrefsStore.queryLauncherActivities(context, aR);
                if (list.size() > 0 && shortcutList.size() < individualCount) {
                    shortcutList.add(new AppInfo(list.get(0), iconCache));
                }
            } catch (Exception e) {
            }
        }

        ArrayList<AppInfo> socialList = new ArrayList<>();
        for (String aR : s) {
            try {
                list = PrefsStore.queryLauncherActivities(context, aR);
                if (list.size() > 0) {
                    socialList.add(new AppInfo(list.get(0), iconCache));
                }
            } catch (Exception e) {
            }
        }
        ContentValues values = new ContentValues();
        // mark all but the last two rows as occupied
        boolean[][] cells = new boolean[rows][columns];
        boolean[][] hotseatCells = new boolean[rows][columns];
        // e.g. with 5 rows the loop marks rows 0 to 2 in both grids and leaves rows 3 and 4 open;
        // hotseatCells is the grid used for screen 2 once cells is full.
        for (int i = 0; i < cells.length - 2; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j] = true;
                hotseatCells[i][j] = true;
            }
        }
        if (LauncherConfig.presetLayout) {
            ArrayList<String> gears = new ArrayList<>();
            ArrayList<Bitmap> bitmaps = new ArrayList<>();

            // A pending component from the helper comes first, so it takes the lower slot, and any
            // row at cell (1, rows-2) is removed for it.
            if (databaseHelper.pendingIconSet && databaseHelper.pendingComponent != null) {
                String pkg = databaseHelper.pendingComponent.getPackageName();
                databaseHelper.pendingIconSet = false;
                Bitmap icon = BitmapUtils.intToBitmap(null, 2, context);
                gears.add(pkg);
                bitmaps.add(icon);
                databaseHelper.getWritableDatabase()
                        .delete("favorites", "cellX = ? and cellY = ?", new String[]{"1", "" + (rows - 2)});
            }
            if (c.contains("com.facebook.katana")) {
                c.remove("com.facebook.katana");
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_facebook_1x2);
                gears.add("com.facebook.katana");
                bitmaps.add(icon);
            }
            // At most two packages get tall icon rows: the second preset package is added only
            // while fewer than two bitmaps are collected.
            if (c.contains("com.twitter.android") && bitmaps.size() < 2) {
                c.remove("com.twitter.android");
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_twitter_1x2);
                gears.add("com.twitter.android");
                bitmaps.add(icon);
            }
            // Each collected package becomes one 1x2 icon row on screen 1 in the last column, the
            // first at cellY rows-2 and the second at rows-4, e.g. with 5 rows and 4 columns at
            // (3, 3) and (3, 1). A failure for one package skips it, and the loop stops after
            // index 1.
            for (int k = 0; k < gears.size(); k++) {
                try {
                    String app = gears.get(k);
                    Bitmap original = bitmaps.get(k);
                    original = BitmapUtils.scaleToIcon(original);
                    ResolveInfo info = (ResolveInfo) PrefsStore.queryLauncherActivities(context, app).get(0);
                    AppInfo widgetInfo = new AppInfo(info, iconCache);
                    values.clear();
                    values.put("container", -100);

                    if (widgetInfo.title != null) {
                        values.put("title", widgetInfo.title.toString());
                    }
                    values.put("intent", new ItemInfo(widgetInfo).intent.toUri(0));
                    values.put("itemType", 0);
                    values.put("screen", 1);
                    values.put("spanX", 1);
                    values.put("spanY", 2);

                    if (k == 0) {
                        //ICON EDIT WIDGET 1
                        values.put("cellX", columns - 1);
                        values.put("cellY", rows - 2);
                    } else {
                        //ICON EDIT WIDGET 2
                        values.put("cellX", columns - 1);
                        values.put("cellY", rows - 4);
                    }

                    values.put("iconType", 1);
                    values.put("icon", IconUtils.toBytes(original));
                    values.put("_id", databaseHelper.generateItemId());
                    // Before the first icon, any rows at the two bottom cells of the last column
                    // are removed, since the 1x2 icon covers both.
                    if (k == 0) {
                        // remove hybrid icon when icon edit widget exist
                        databaseHelper.getWritableDatabase()
                                .delete("favorites", "cellX = ? and cellY = ?", new String[]{(columns - 1) + "", (rows - 2) + ""});
                        databaseHelper.getWritableDatabase()
                                .delete("favorites", "cellX = ? and cellY = ?", new String[]{"" + (columns - 1), "" + (rows - 1)});
                    }
                    // The marks cover the bottom two cells of the last column, the area the first
                    // icon spans.
                    if (insertRow(databaseHelper.getWritableDatabase(), "favorites", values) > 0) {
                        // add occupy , if insert success
                        cells[rows - 1][columns - 1] = true;
                        cells[rows - 2][columns - 1] = true;
                    }
                    if (k == 1) {
                        break;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        } else if (LauncherConfig.themeShortcuts) {
            // Updates rows already written under the theme and camera shortcut ids to their wider
            // spans and replacement icons, rather than inserting new rows.
            Bitmap bitmap;
            if (LauncherProvider.themeShortcutId > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_theme_1x2);
                bitmap = BitmapUtils.scaleToIcon(bitmap);
                values.clear();
                values.put("spanX", 1);
                values.put("spanY", 2);
                values.put("iconType", 1);
                values.put("icon", IconUtils.toBytes(bitmap));
                update(Favorites.CONTENT_URI, values, "_id  = ?", new String[]{"" + LauncherProvider.themeShortcutId});
            }

            if (LauncherProvider.cameraShortcutId > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_camera_2x1);
                bitmap = BitmapUtils.scaleToIcon(bitmap);
                values.clear();
                values.put("spanX", 2);
                values.put("spanY", 1);
                values.put("iconType", 1);
                values.put("icon", IconUtils.toBytes(bitmap));
                update(Favorites.CONTENT_URI, values, "_id  = ?", new String[]{"" + LauncherProvider.cameraShortcutId});
            }
        }

        if (LauncherConfig.freeStyleLayout) {
            // The freestyle path switches to the static grids sized in populateWorkspace, so the
            // marks made above on the local grids no longer apply; only the cells marked here are
            // reserved, and they stay marked in the static fields after this call.
            cells = workspaceOccupancy;
            hotseatCells = hotseatOccupancy;
            cells[1][2] = true;
            cells[1][3] = true;
            for (int idx = 0; idx < columns; idx++) {
                hotseatCells[rows - 3][idx] = true;
            }
        } else {
            // Outside freestyle the bottom two rows are marked by hand: row rows-1 leaves only
            // column 0 open, unless extraDockSlot, and row rows-2 leaves columns 0 to 2 open only
            // where the helper reports no left slot, no pending icon or no right slot.
            cells[rows - 1][0] = false;
            if (LauncherConfig.extraDockSlot) {
                cells[rows - 1][0] = true;
            }
            cells[rows - 1][1] = true;
            cells[rows - 1][2] = true;
            cells[rows - 1][3] = true;
            if (databaseHelper.hasLeftSlot) {
                cells[rows - 2][0] = true;
            }
            if (databaseHelper.pendingIconSet) {
                cells[rows - 2][1] = true;
            }
            if (databaseHelper.hasRightSlot) {
                cells[rows - 2][2] = true;
            }
            cells[rows - 2][3] = true;

            hotseatCells[rows - 1][0] = true;
            hotseatCells[rows - 1][1] = true;
        }
        if (LauncherConfig.presetLayout) {
            // sync hotseat cell occupancy with icon edit widget
            cells[rows - 1][3] = false;
            hotseatCells[rows - 1][2] = true;
        }

        // Collects apps for the freestyle widget: every social app in freestyle mode, plus any
        // ranked app that finds no free cell.
        ArrayList<ComponentName> freePinedComponents = new ArrayList<>();
        if (LauncherConfig.freeStyleLayout) {
            for (int l = 0; l < socialList.size(); l++) {
                freePinedComponents.add(socialList.get(l).componentName);
            }
        } else {
            // social folder icon
            if (socialList.size() > 1) {
                // A folder is made only for two or more social apps; a single social app is left
                // unplaced.
                hotseatCells[rows - 2][3] = true;

                values.clear();
                // The folder sits on screen 2 at column 3 of the second-to-last row, the cell
                // reserved in hotseatCells just above.
                values.put("screen", 2);
                values.put("cellX", 3);
                values.put("cellY", rows - 2);

                values.put("container", -100);
                values.put("title", "Social");
                values.put("itemType", 2);
                values.put("spanX", 1);
                values.put("spanY", 1);

                values.put("_id", databaseHelper.generateItemId());
                long id = insertRow(databaseHelper.getWritableDatabase(), "favorites", values);

                // Child rows point at the folder through container, set to the row id insertRow
                // returned; they use screen 0 and carry no cell position.
                if (id > 0) {
                    // folder items
                    for (int l = 0; l < socialList.size(); l++) {
                        values.clear();
                        AppInfo favorite = socialList.get(l);
                        values.clear();
                        values.put("container", id);
                        values.put("screen", 0);

                        if (favorite.title != null) {
                            values.put("title", favorite.title.toString());
                        }
                        values.put("intent", new ItemInfo(favorite).intent.toUri(0));
                        values.put("itemType", 0);
                        values.put("spanX", 1);
                        values.put("spanY", 1);

                        values.put("_id", databaseHelper.generateItemId());
                        insertRow(databaseHelper.getWritableDatabase(), "favorites", values);
                    }

                }
            }
        }

        // app shortcuts
        Collections.shuffle(shortcutList);
        // Shuffled so the ranked apps land in random cells; each takes the next free cell on
        // screen 1, then on screen 2, and since findFreeCell scans from the bottom row an open
        // cell in row rows-1 is filled first.
        for (int idx = 0; idx < shortcutList.size(); idx++) {
            values.clear();
            AppInfo favorite = shortcutList.get(idx);

            int[] freeCell = findFreeCell(cells);
            if (freeCell[0] < 0) {
                freeCell = findFreeCell(hotseatCells);
                values.put("screen", 2);
            } else {
                values.put("screen", 1);
            }
            // cannot find free cell, add it to free styled layout
            if (freeCell[0] < 0) {
                // Without a free cell on either grid the app joins the freestyle list; it is only
                // placed if the freestyle widget is configured below.
                freePinedComponents.add(favorite.componentName);
                continue;
            }
            values.put("cellX", freeCell[0]);
            values.put("cellY", freeCell[1]);

            values.put("container", -100);

            if (favorite.title != null) {
                values.put("title", favorite.title.toString());
            }
            values.put("intent", new ItemInfo(favorite).intent.toUri(0));
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);

            values.put("_id", databaseHelper.generateItemId());
            insertRow(databaseHelper.getWritableDatabase(), "favorites", values);
        }

        // Writes the widget's config through FreeStyleUtils: the pinned apps in order with their
        // index, a default shape, eight items and no labels.
        if (freeStyleWidgetId > 0 && LauncherConfig.freeStyleLayout) {
            ArrayList<FreeStyleAppInfo> freeStyleApps = new ArrayList<>();
            for (int i = 0; i < freePinedComponents.size(); i++) {
                ComponentName component = freePinedComponents.get(i);
                UserHandleWrapper userHandle = UserHandleWrapper.current();
                ComponentKey componentKey = new ComponentKey(component, userHandle);
                FreeStyleAppInfo appInfo = new FreeStyleAppInfo(i, componentKey);
                freeStyleApps.add(appInfo);
            }

            try {
                // The bean is serialized with Gson against the type from FreeStyleItemTypeToken
                // and stored under the widget id.
                Type itemBeanType = new FreeStyleItemTypeToken().getType();
                FreeStyleItemBean selectedItem = new FreeStyleItemBean();
                selectedItem.setIcon_url("freestyle_default_v");
                selectedItem.setName("freestyle_shape_v_11");
                File freeStyleDir = PrefUtils.Companion.getDir(context, "freestyle_shape_res_1");
                File file = new File(freeStyleDir, "freestyle_shape_v_11");
                selectedItem.setBgPath(file.getAbsolutePath());


                ArrayList<PointF> colRowList2 = new ArrayList<>();

                // The anchor points are fractions of the shape's size, e.g. 2045f / 10000 =
                // 0.2045; there are eight, matching the item count saved below.
                colRowList2.add(new PointF(2045f / 10000, 2793f / 10000));
                colRowList2.add(new PointF(2868f / 10000, 4613f / 10000));
                colRowList2.add(new PointF(3990f / 10000, 5461f / 10000));
                colRowList2.add(new PointF(4838f / 10000, 7306f / 10000));
                colRowList2.add(new PointF(5910f / 10000, 6284f / 10000));
                colRowList2.add(new PointF(6359f / 10000, 4663f / 10000));
                colRowList2.add(new PointF(7655f / 10000, 4065f / 10000));
                colRowList2.add(new PointF(7231f / 10000, 2760f / 10000));

                selectedItem.setPositions(colRowList2);

                Gson objGson = new Gson();

                String shapeJson = objGson.toJson(selectedItem, itemBeanType);
                FreeStyleUtils.saveItemBeanJson(context, freeStyleWidgetId, shapeJson);
            } catch (Exception ex) {
                // If building or saving the shape throws, a max item value of 122 is stored for
                // the widget instead, and the apps are still saved.
                FreeStyleUtils.saveMaxItems(context, freeStyleWidgetId, 122);
            }
            FreeStyleUtils.saveApps(context, freeStyleWidgetId, freeStyleApps);
            FreeStyleUtils.saveItemCount(context, freeStyleWidgetId, 8);
            FreeStyleUtils.saveShowLabels(context, freeStyleWidgetId, false);
        }
    }

    // Puts system apps and calculators into the all apps folder.
    public final void addAllAppsShortcuts(IconCache iconCache) {
        Context context = getContext();
        // Returns when the provider has no context.
        if (context == null) {
            return;
        }
        // Runs only once appsFolderId is above zero; the matched apps become child rows of that
        // folder.
        if (appsFolderId > 0) {
            ArrayList<AppInfo> apps = new ArrayList<>();
            ContentValues values = new ContentValues();
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            if (context.getPackageManager() != null) {
                try {
                    List<AppEntry> activities = AppsProvider.getInstance(context)
                            .getActivityList(null, UserHandleWrapper.current());
                    if (com.bumptech.glide.f.H(activities)) {
                        for (AppEntry entry : activities) {
                            int flags = entry.getApplicationInfo().flags;
                            int isSystem = (flags & 1) != 0 ? 1 : 0;
                            // The low flag bit is read as isSystem. An entry is kept when it is a
                            // system app, or when its package name contains calculator and the
                            // 0x100000 flag bit is clear; e.g. a non-system package named
                            // x.calculator without that bit is kept, while any other non-system
                            // app is skipped.
                            if (((flags & 0x100000) != 0 || !entry.getComponentName().getPackageName().contains("calculator")) && isSystem == 0) {
                                continue;
                            }
                            AppInfo app = new AppInfo(getContext(), entry, UserHandleWrapper.current(), iconCache);
                            iconCache.applyIcon(app, entry, false);
                            apps.add(app);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // If listing throws partway, apps gathered before the failure are still written; each
            // becomes a 1x1 row inside the folder at screen 0 with a fresh id.
            for (int i = 0; i < apps.size(); i++) {
                AppInfo app = apps.get(i);
                values.clear();
                values.put("container", appsFolderId);
                values.put("screen", 0);
                if (app.title != null) {
                    values.put("title", app.title.toString());
                }
                values.put("intent", new ItemInfo(app).intent.toUri(0));
                values.put("itemType", 0);
                values.put("spanX", 1);
                values.put("spanY", 1);
                values.put("_id", databaseHelper.generateItemId());
                insertRow(databaseHelper.getWritableDatabase(), "favorites", values);
            }
        }
    }

    // Scans rows from the bottom up, marks the first free cell as taken and returns {column, row}, or {-1, -1}.
    public static int[] findFreeCell(boolean[][] cells) {
        int[] freeCell = new int[]{-1, -1};
        // e.g. a 3x2 grid whose row 2 is full and whose row 1 has column 0 taken returns {1, 1}
        // and marks that cell, so the next call returns {0, 0}; callers reuse one array so each
        // placement is remembered.
        for (int rIdx = cells.length - 1; rIdx >= 0; rIdx--) {
            for (int colIdx = 0; colIdx < cells[rIdx].length; colIdx++) {
                if (!cells[rIdx][colIdx]) {
                    // add when find
                    cells[rIdx][colIdx] = true;
                    freeCell[0] = colIdx;
                    freeCell[1] = rIdx;
                    return freeCell;
                }
            }
        }
        // A full grid, or one with zero rows, returns {-1, -1} and is left unchanged.
        return freeCell;
    }

    /**
     * Writes fixed launcher preference defaults and then overrides them with the setting object of
     * a bundled JSON asset. Runs only when EMPTY_DATABASE_CREATED is true or force is set. Reading
     * and parsing errors propagate to the caller as IOException or JSONException.
     */
    public static void loadDefaultSettings(Context context, boolean force) throws IOException, JSONException {
        SharedPreferences isEmptyDbCreatedPreference = context.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE);
        boolean isEmptyDbCreated = isEmptyDbCreatedPreference.getBoolean("EMPTY_DATABASE_CREATED", false);
        if (!isEmptyDbCreated && !force) {
            return;
        }
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(context);
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return;
        }
        InputStream is = assets.open("cooll_run_cfg");
        if (is == null) {
            return;
        }
        // The asset is read line by line and joined without line breaks, which JSONObject parses
        // the same way since JSON treats them as whitespace.
        BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
        } finally {
            in.close();
        }
        String configString = new String(buffer);
        JSONObject jObject = new JSONObject(configString);
        // getJSONObject throws when the asset has no setting object, and this happens before the
        // editor exists, so no defaults are written in that case.
        JSONObject jsonObject = jObject.getJSONObject("setting");
        Iterator<String> keys = jsonObject.keys();
        SharedPreferences.Editor editor = def.edit();
        // These fixed defaults go into the same editor as the asset values below, so an asset key
        // with the same name replaces them before the single commit; the label colors depend on
        // darkTheme and the folder style.
        editor
                .putBoolean("pref_desktop_show_notification", false)
                .putString("pref_desktop_minimum_desktop_number", "1")
                .putString("pref_desktop_widget_padding", "0")
                .putBoolean("pref_desktop_hide_desktop_indicator", false)
                .putInt("pref_desktop_icon_label_color", LauncherConfig.darkTheme ? 0xFF222222 : 0xFFFFFFFF)
                .putString("pref_desktop_transition_effect", "Standard")
                .putBoolean("pref_desktop_hide_shadow", true)
                .putBoolean("pref_desktop_new_adding_widget_ui", false)
                .putBoolean("pref_desktop_transparent_status_bar_clone", false)
                .putBoolean("pref_desktop_hide_notification_bar", false)
                .putString("pref_desktop_vertical_margin", "1")
                .putBoolean("pref_desktop_hide_icon_label", false)
                .putString("pref_desktop_horizontal_margin", "1")
                .putBoolean("pref_persistent_search_bar", false)
                .putInt("pref_drawer_iconbg_color", 0xFF000000)
                .putString("pref_drawer_transition_animation", "SlideUp")
                .putInt("pref_drawer_icon_label_color", 0xFFFFFFFF)
                .putString("pref_dock_pages", "1")
                .putString("pref_dock_height", "2")
                .putBoolean("pref_dock_enable_icon_label", false)
                .putBoolean("pref_dock_enable_dock", true)
                .putString("pref_key_folder_preview_background", "1")
                .putInt("pref_folder_background_color", 0xFFFFFFFF)
                .putString("pref_folder_style", context.getResources().getString(R.string.folder_default_style))
                .putInt("pref_folder_icon_label_color", (LauncherPrefs.isMiFolderStyle(context) || LauncherPrefs.isEmuiFolderStyle(context)) ? 0xffffffff : 0xFF000000)
                .putString("pref_theme_scroll_speed", "100")
                .putString("pref_theme_screen_orientation", "0")
                .putString("pref_theme_ui_size_mode", "1")
                .putBoolean("pref_theme_enable_font_shadows", false)
                .putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;")
                .putBoolean("pref_more_unread_k9mail_count", false)
                .putBoolean("pref_more_unread_samsung_email_count", false)
                .putBoolean("pref_more_unread_whatsapp_count", false)
                .putBoolean("pref_key_persistent", true);
        // Matches an optional minus sign followed by digits, so "12" and "-3" are stored as ints.
        Pattern INTEGER_MATCHER = Pattern.compile("(-)?[0-9]*");
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns JSON numbers and booleans into text, e.g. 5 becomes "5" and true
            // becomes "true", so each value is typed by its text.
            String value = jsonObject.optString(key);
            // Skipping empty values leaves any default written above in place.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                // do not process empty value
                continue;
            }
            // e.g. "true" is stored as a boolean, "100" as an int, and "1.5" or "Standard" as a
            // string.
            if (TextUtils.equals(value, "false") || TextUtils.equals(value, "true")) {
                editor.putBoolean(key, Boolean.valueOf(value));
            } else if (INTEGER_MATCHER.matcher(value).matches()
                    && !"pref_key_folder_preview_background".equals(key)) {
                // pref_key_folder_preview_background stays a string even with a numeric value,
                // matching the string default written above, e.g. "1".
                editor.putInt(key, Integer.valueOf(value));
            } else {
                editor.putString(key, value);
            }
        }
        // commit writes synchronously, so the defaults are stored before the caller continues.
        editor.commit();
    }
}
