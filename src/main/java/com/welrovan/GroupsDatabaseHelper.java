package com.welrovan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper for the app's small databases; kind picks the tables: 0 the icon cache
 * (app_icons.db, "icons"), 3 the saved wallpaper images, 4 the drawer groups (groups.db,
 * "groups_coms": the components of each group). Their data can be made again, so a version change
 * drops and recreates the tables.
 */
public final class GroupsDatabaseHelper extends SQLiteOpenHelper {

    /** The version of the groups database. */
    public static final int version = 1;

    public final int kind;

    public GroupsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (kind) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS icons (componentName TEXT NOT NULL,"
                        + " profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0,"
                        + " version INTEGER NOT NULL DEFAULT 0, icon BLOB, icon_low_res BLOB,"
                        + " theme_icon BLOB, label TEXT, system_state TEXT,"
                        + " PRIMARY KEY (componentName, profileId))");
                break;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS saved_wallpaper_images (id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT, image_thumbnail TEXT NOT NULL, image TEXT NOT NULL, extras BLOB)");
                break;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms (_id INTEGER PRIMARY KEY,"
                        + " _groupId VARCHAR, _componentname VARCHAR)");
                break;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        onCreate(db);
    }

    private void dropTables(SQLiteDatabase db) {
        switch (kind) {
            case 0:
                db.execSQL("DROP TABLE IF EXISTS icons");
                break;
            case 3:
                db.execSQL("DROP TABLE IF EXISTS saved_wallpaper_images");
                break;
            default:
                db.execSQL("DROP TABLE IF EXISTS groups_coms");
                break;
        }
    }
}
