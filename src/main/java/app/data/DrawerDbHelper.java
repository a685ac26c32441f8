package app.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Upgrading drops the drawer table and recreates it empty, so every stored row is lost on any
 * version change.
 */
public final class DrawerDbHelper extends SQLiteOpenHelper {
    public int state;
    /** The largest _id of the drawer table, read when the helper is made; a new row takes it plus one. */
    public int maxItemId = -1;

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A failed create is logged and rethrown, so the version is not committed without the table.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS drawer(_id INTEGER PRIMARY KEY,_componentname VARCHAR,_index INTEGER,_appname VARCHAR);");
        } catch (SQLException e) {
        	e.printStackTrace();
        	throw e;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	db.execSQL("DROP TABLE IF EXISTS drawer");
        this.onCreate(db);
    }

    public DrawerDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    	super(context, name, factory, version);
        try (android.database.Cursor c = getWritableDatabase().rawQuery("SELECT MAX(_id) FROM drawer", null)) {
            maxItemId = c.moveToFirst() ? c.getInt(0) : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
	
}
