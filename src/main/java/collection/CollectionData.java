package collection;

import android.content.Context;
import android.content.SharedPreferences;

import com.t.launcher.cool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * The collection screen's pages: one saying a day for the last ten days (dates and contents line
 * up by position, today first), and the sayings the user collected, kept in the "collection"
 * preferences.
 */
public final class CollectionData {
    public static final int DAYS = 10;
    public static final ArrayList dates = new ArrayList();
    public static final ArrayList contents = new ArrayList();
    public static final HashSet<String> collectedContents = new HashSet<>();

    private CollectionData() {
    }

    /** Fills the ten days up to today (the saying of a day is fixed by its day of the year). */
    public static void load(Context context) {
        String[] sayings = context.getResources().getStringArray(R.array.collection_contents);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        dates.clear();
        contents.clear();
        for (int i = 0; i < DAYS; i++) {
            dates.add(format.format(day.getTime()));
            contents.add(sayings[day.get(Calendar.DAY_OF_YEAR) % sayings.length]);
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        collectedContents.clear();
        collectedContents.addAll(prefs(context).getStringSet("collected", new HashSet<>()));
    }

    public static void save(Context context) {
        prefs(context).edit().putStringSet("collected", new HashSet<>(collectedContents)).apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("collection", Context.MODE_PRIVATE);
    }
}
