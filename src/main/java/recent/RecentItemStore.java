package recent;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.sidebar2.BackgroundTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tasks.BackgroundExecutor;

/**
 * Which apps were started, how often and when (the "favorite" table of app_usage.db), read in
 * the background (BackgroundTask kind 2) when the store is first asked for; the drawer sorts and
 * marks its apps by it. listeners (the drawers' tab hosts) switch tabs again once a read is done.
 */
public final class RecentItemStore {
    private static RecentItemStore instance;

    public final SQLiteOpenHelper dbHelper;
    public final ArrayList<RecentItem> items = new ArrayList<>();
    /** Apps installed lately, newest first (none are recorded on this device yet). */
    public final ArrayList<RecentItem> installRecords = new ArrayList<>();
    public final ArrayList listeners = new ArrayList();
    /** The same list as listeners. */
    public final ArrayList callbacks = listeners;

    private RecentItemStore(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "app_usage.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY, componentname TEXT, package TEXT,"
                        + " installed INTEGER, count INTEGER, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized RecentItemStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecentItemStore(context);
            BackgroundExecutor.execute(new BackgroundTask(instance, 2));
        }
        return instance;
    }

    private ArrayList<RecentItem> copy() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** The apps started, the last started first. */
    public ArrayList getRecentItems() {
        ArrayList<RecentItem> list = copy();
        Collections.sort(list, (a, b) -> Long.compare(b.lastAccess, a.lastAccess));
        return list;
    }

    /** The apps started, the most started first. */
    public ArrayList getItemsByUsage() {
        ArrayList<RecentItem> list = copy();
        Collections.sort(list, (a, b) -> Integer.compare(b.count, a.count));
        return list;
    }

    /** The apps started at least once, the last started first; at most limit of them (-1: all). */
    public List getLaunchedItems(int limit) {
        ArrayList<RecentItem> launched = new ArrayList<>();
        for (Object o : getRecentItems()) {
            RecentItem item = (RecentItem) o;
            if (item.count > 0) {
                launched.add(item);
            }
        }
        return limit < 0 || launched.size() <= limit ? launched : launched.subList(0, limit);
    }

    /** When each app was last started, by its component. */
    public HashMap<ComponentName, Long> getLastUsedMap() {
        HashMap<ComponentName, Long> map = new HashMap<>();
        for (RecentItem item : copy()) {
            map.put(item.componentName, item.lastAccess);
        }
        return map;
    }

    /** The same as getLastUsedMap. */
    public HashMap<ComponentName, Long> getLaunchTimes() {
        return getLastUsedMap();
    }
}
