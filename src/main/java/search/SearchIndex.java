package search;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app search index (search.db): one row per token of an installed app's name, with the name,
 * the package and the token's keys on a phone keypad, so that a query of letters or of keypad
 * digits (T9) finds the app.
 */
public final class SearchIndex extends SQLiteOpenHelper {

    private static SearchIndex instance;

    private SearchIndex(Context context) {
        super(context, "search.db", null, 1);
    }

    public static synchronized SearchIndex getInstance(Context context) {
        if (instance == null) {
            boolean fresh = !context.getDatabasePath("search.db").exists();
            instance = new SearchIndex(context.getApplicationContext());
            // A new index takes the apps already installed; package changes keep it up to date
            // (LauncherModel.updatePackageSearchIndex).
            if (fresh) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                java.util.HashSet<String> packages = new java.util.HashSet<>();
                for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
                    if (packages.add(info.activityInfo.packageName)) {
                        com.welrovan.LauncherModel.updatePackageSearchIndex(context, info.activityInfo.packageName, true);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS search_index (_id INTEGER PRIMARY KEY,"
                + " title TEXT, package TEXT, token TEXT, digits TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS search_index");
        onCreate(db);
    }

    public void insert(String title, String packageName, String token) {
        if (packageName == null || token == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("package", packageName);
        values.put("token", token.toLowerCase(Locale.ROOT));
        values.put("digits", toDigits(token));
        getWritableDatabase().insert("search_index", null, values);
    }

    /** Removes every row of the package. */
    public void delete(String packageName) {
        if (packageName == null) {
            return;
        }
        getWritableDatabase().delete("search_index", "package=?", new String[] {packageName});
    }

    /**
     * Adds to results the package of each app that has a token starting with the query, as
     * letters or as keypad digits, once each, in name order.
     */
    public void search(String query, ArrayList results) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return;
        }
        String like = q.replace("%", "").replace("_", "") + "%";
        Cursor c = getReadableDatabase().query(true, "search_index", new String[] {"package", "title"},
                "token LIKE ? OR digits LIKE ?", new String[] {like, like}, null, null, "title", null);
        try {
            while (c.moveToNext()) {
                String packageName = c.getString(0);
                if (!results.contains(packageName)) {
                    results.add(packageName);
                }
            }
        } finally {
            c.close();
        }
    }

    /** The keys of a phone keypad that type the token: "abc" is 2 ... "wxyz" is 9. */
    static String toDigits(String token) {
        String keys = "22233344455566677778889999";
        StringBuilder digits = new StringBuilder();
        for (char ch : token.toLowerCase(Locale.ROOT).toCharArray()) {
            if (ch >= 'a' && ch <= 'z') {
                digits.append(keys.charAt(ch - 'a'));
            } else if (ch >= '0' && ch <= '9') {
                digits.append(ch);
            }
        }
        return digits.toString();
    }
}
