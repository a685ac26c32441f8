/*
 * Opens the launcher's SQLite database, keeps in-memory counters of the highest item and page ids,
 * and loads default layouts from XML resources. The constructor reads the counters from the tables
 * unless onCreate already set them. populateDefault walks the XML and builds one row for each
 * favorite, shortcut or folder tag. Each row goes to insert, which takes a fresh id from
 * generateItemId before LauncherProvider.insertRow writes it. Tags inside a folder tag get that
 * folder's row id as their container, and roles named on tags are recorded in static fields of
 * LauncherProvider.
 */
package com.welrovan;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * The launcher's database, launcher.db: the "favorites" table of the items of the desktop, the
 * dock and folders, and the "workspaceScreens" table of the desktop pages. A new database is
 * marked EMPTY_DATABASE_CREATED so that LauncherProvider fills it with the default workspace.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public final Context context;

    /** The highest id given out, for items and for pages; -1 until the database is open. */
    public long maxItemId = -1;
    public long maxScreenId = -1;

    /** What the default workspace held, for the cells LauncherProvider keeps free around it. */
    public boolean hasLeftSlot, hasRightSlot;
    public boolean pendingIconSet;
    public ComponentName pendingComponent;

    public DatabaseHelper(Context context) {
        super(context, "launcher.db", null, 1);
        this.context = context;
        // onCreate runs on the first open and sets both counters itself.
        if (maxItemId == -1) {
            // On a new database getWritableDatabase runs onCreate inside this call, but the
            // assignment still stores the MAX query's result, 0 for the empty table, so the first
            // item id is 1.
            maxItemId = initializeMaxId(getWritableDatabase(), "favorites");
        }
        // If onCreate ran, it has already set this counter to 0, so the query runs only for a
        // database that existed before.
        if (maxScreenId == -1) {
            maxScreenId = initializeMaxId(getWritableDatabase(), "workspaceScreens");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        maxItemId = 1;
        // The new tables are empty; setting maxScreenId here keeps the constructor's check from
        // querying workspaceScreens.
        maxScreenId = 0;
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                + " spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT,"
                + " isShortcut INTEGER, iconType INTEGER, iconPackage TEXT, iconResource TEXT,"
                + " icon BLOB, uri TEXT, displayMode INTEGER, modified INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER,"
                + " modified INTEGER NOT NULL DEFAULT 0)");
        // commit writes the flag synchronously, so it is stored before onCreate returns.
        context.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("EMPTY_DATABASE_CREATED", true).commit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static long initializeMaxId(SQLiteDatabase db, String table) {
        // MAX over an empty table still returns one row, holding NULL, which the Android SQLite
        // cursor reads as 0.
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM " + table, null);
        long id = 0;
        try {
            if (c.moveToNext()) {
                id = c.getLong(0);
            }
        } finally {
            c.close();
        }
        return id;
    }

    /** The next item id; ids are never reused. */
    public long generateItemId() {
        if (maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        // Pre-increment: with maxItemId 5 the caller gets 6, and 6 becomes the new maximum.
        return ++maxItemId;
    }

    /**
     * A database made before the default workspace existed has nothing to move over: it is only
     * marked as upgraded so this runs once.
     */
    public static void migrateEmptyDb(DatabaseHelper helper, SQLiteDatabase db) {
        helper.context.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("UPGRADED_FROM_OLD_DATABASE", true).commit();
    }

    /**
     * Reads a default workspace file (res/xml) into the favorites table and returns how many rows
     * it added. Apps that are not installed are left out.
     */
    public int populateDefault(SQLiteDatabase db, int workspaceResourceId) {
        int added = 0;
        try (XmlResourceParser parser = context.getResources().getXml(workspaceResourceId)) {
            // While folderId is positive, every tag read is placed into that folder; folderDepth
            // is the depth of the folder's start tag.
            long folderId = -1;
            int folderDepth = -1;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Only the folder's own end tag is at folderDepth, because its children's end tags
                // sit one level deeper.
                if (type == XmlPullParser.END_TAG && parser.getDepth() == folderDepth) {
                    folderId = -1;
                    folderDepth = -1;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                ContentValues values = new ContentValues();
                // Outside a folder, a missing container attribute gives -100 and a missing screen
                // gives 0; inside, the screen is always 0.
                long container = folderId > 0 ? folderId : intAttr(parser, "container", -100);
                values.put("container", container);
                values.put("screen", folderId > 0 ? 0 : intAttr(parser, "screen", 0));
                values.put("cellX", intAttr(parser, "x", 0));
                values.put("cellY", intAttr(parser, "y", 0));
                values.put("spanX", intAttr(parser, "spanX", 1));
                values.put("spanY", intAttr(parser, "spanY", 1));
                long id;
                if ("favorite".equals(name)) {
                    id = addAppShortcut(db, values, parser);
                } else if ("shortcut".equals(name)) {
                    id = addLauncherShortcut(db, values, parser);
                } else if ("folder".equals(name)) {
                    values.put("itemType", 2);
                    values.put("title", parser.getAttributeValue(null, "title"));
                    // The folder row is written before its children so they can use its id as
                    // their container.
                    id = insert(db, values);
                    // If the folder row fails, folderId stays -1 and its children are read as
                    // top-level items with their own container attributes.
                    if (id > 0) {
                        folderId = id;
                        folderDepth = parser.getDepth();
                    }
                } else {
                    // Tags with other names, such as the root element, add nothing and are not
                    // counted.
                    continue;
                }
                // Only rows that were inserted count, and only they record a role.
                if (id > 0) {
                    added++;
                    noteRole(parser.getAttributeValue(null, "role"), id);
                }
            }
        } catch (Exception e) {
            // A broken file adds what was read before the error.
        }
        return added;
    }

    /**
     * A later tag with the same role overwrites the earlier id; missing or unknown roles are
     * ignored.
     */
    private void noteRole(String role, long id) {
        if ("theme".equals(role)) {
            LauncherProvider.themeShortcutId = id;
        } else if ("camera".equals(role)) {
            LauncherProvider.cameraShortcutId = id;
        } else if ("apps".equals(role)) {
            LauncherProvider.appsFolderId = id;
        }
    }

    /**
     * Returns the new row id, or -1 with nothing inserted when no installed activity matches the
     * tag.
     */
    private long addAppShortcut(SQLiteDatabase db, ContentValues values, XmlResourceParser parser) {
        PackageManager pm = context.getPackageManager();
        String packageName = parser.getAttributeValue(null, "packageName");
        String className = parser.getAttributeValue(null, "className");
        ActivityInfo activity = null;
        // An explicit package and class must name an installed activity; otherwise the tag must
        // give an action, and optionally a category, that resolves to an activity.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            try {
                activity = pm.getActivityInfo(new ComponentName(packageName, className), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        } else {
            String action = parser.getAttributeValue(null, "action");
            if (TextUtils.isEmpty(action)) {
                return -1;
            }
            Intent intent = new Intent(action);
            String category = parser.getAttributeValue(null, "category");
            if (!TextUtils.isEmpty(category)) {
                intent.addCategory(category);
            }
            // MATCH_DEFAULT_ONLY considers only activities that accept CATEGORY_DEFAULT.
            ResolveInfo resolved = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolved == null || resolved.activityInfo == null) {
                return -1;
            }
            activity = resolved.activityInfo;
            // The dock should open the app itself: its launcher activity when it has one.
            Intent launch = pm.getLaunchIntentForPackage(activity.packageName);
            if (launch != null && launch.getComponent() != null) {
                try {
                    activity = pm.getActivityInfo(launch.getComponent(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // keep the activity the intent resolved to
                }
            }
        }
        // Whichever activity was chosen is stored as a launch intent URI, with its label as the
        // row's title.
        ComponentName component = new ComponentName(activity.packageName, activity.name);
        Intent intent = AppInfo.makeLaunchIntent(component);
        values.put("intent", intent.toUri(0));
        values.put("title", activity.loadLabel(pm).toString());
        values.put("itemType", 0);
        values.put("iconType", 0);
        return insert(db, values);
    }

    private long addLauncherShortcut(SQLiteDatabase db, ContentValues values, XmlResourceParser parser) {
        String uri = parser.getAttributeValue(null, "uri");
        if (TextUtils.isEmpty(uri)) {
            return -1;
        }
        // The row opens the tag's uri with a VIEW intent; its title may be null when the tag has
        // none.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        values.put("intent", intent.toUri(0));
        values.put("title", parser.getAttributeValue(null, "title"));
        values.put("itemType", 1);
        values.put("iconType", 0);
        String icon = parser.getAttributeValue(null, "icon");
        if (!TextUtils.isEmpty(icon)) {
            values.put("iconPackage", context.getPackageName());
            // This is the package:type/name form of a resource name, pointing into this app's own
            // drawables.
            values.put("iconResource", context.getPackageName() + ":drawable/" + icon);
        }
        return insert(db, values);
    }

    private long insert(SQLiteDatabase db, ContentValues values) {
        // The id is taken even when the insert then fails, so a failed row leaves a gap in the
        // ids; callers take a result above 0 as success.
        values.put("_id", generateItemId());
        return LauncherProvider.insertRow(db, "favorites", values);
    }

    private static int intAttr(XmlResourceParser parser, String name, int def) {
        String value = parser.getAttributeValue(null, name);
        try {
            // A missing or non-numeric attribute gives def, so "2a" for x yields 0.
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
