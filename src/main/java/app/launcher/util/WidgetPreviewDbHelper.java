/*
 * SQLite helper for widgetpreviews.db at schema version 4, opened through a ThemedContextWrapper
 * around the given context. The database holds one table, shortcut_and_widget_previews, keyed by
 * component, profile and size. Any version change, up or down, drops the table and recreates it
 * empty, so stored previews are discarded rather than migrated.
 */
package app.launcher.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.billingclient.api.f0;
import com.t.launcher.widget.flip.ThemedContextWrapper;

public final class WidgetPreviewDbHelper extends SQLiteOpenHelper {
    public final f0 owner;

    public WidgetPreviewDbHelper(f0 owner, Context context) {
        super(new ThemedContextWrapper(context, 1), "widgetpreviews.db", null, 4);
        this.owner = owner;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // getClass throws a NullPointerException when owner is null, before the table is created.
        this.owner.getClass();
        db.execSQL("CREATE TABLE IF NOT EXISTS shortcut_and_widget_previews (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, size TEXT NOT NULL, packageName TEXT NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, preview_bitmap BLOB, PRIMARY KEY (componentName, profileId, size) );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            this.owner.getClass();
            db.execSQL("DROP TABLE IF EXISTS shortcut_and_widget_previews");
            onCreate(db);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            this.owner.getClass();
            db.execSQL("DROP TABLE IF EXISTS shortcut_and_widget_previews");
            onCreate(db);
        }
    }
}
