package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper and theme picker's preferences: what is set on the home and lock screens (id,
 * hash, attributions, action url, label and icon, collection), and the picker's switches.
 * sharedPrefs is backed up; localPrefs ("wallpaper-local") holds what only means something on
 * this device (wallpaper ids, remote ids, base image urls).
 */
public class Preferences {
    private static final String[] HOME_ATTRIBUTION_KEYS = {
            "home_wallpaper_attribution_line_1", "home_wallpaper_attribution_line_2",
            "home_wallpaper_attribution_line_3"};
    private static final String[] LOCK_ATTRIBUTION_KEYS = {
            "lock_wallpaper_attribution_line_1", "lock_wallpaper_attribution_line_2",
            "lock_wallpaper_attribution_line_3"};

    public final Object context;
    public final Object sharedPrefs;
    public final Object localPrefs;
    /** Run after the home or lock wallpaper's metadata changed. */
    public final List<Runnable> listeners = new ArrayList<>();

    public Preferences(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = appContext;
        this.sharedPrefs = appContext.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        this.localPrefs = appContext.getSharedPreferences("wallpaper-local", Context.MODE_PRIVATE);
    }

    private SharedPreferences shared() {
        return (SharedPreferences) sharedPrefs;
    }

    /** Whether themed icons are turned on in the picker's preview. */
    public boolean isEnabled() {
        return shared().getBoolean("themepicker_themed_icon_enabled_preview", false);
    }

    /** Whether icons draw their shadow. */
    public boolean isShadowEnabled() {
        return shared().getBoolean("themepicker_icon_shadow_enabled", false);
    }

    /** The home wallpaper's attribution lines (title, author, source); empty when none is kept. */
    public List<String> getHomeAttributions() {
        return readLines(HOME_ATTRIBUTION_KEYS);
    }

    public void setHomeAttributions(List attributions) {
        writeLines(HOME_ATTRIBUTION_KEYS, attributions);
    }

    public void setLockAttributions(List attributions) {
        writeLines(LOCK_ATTRIBUTION_KEYS, attributions);
    }

    /**
     * Keeps a resource by its entry name under key (names survive a reinstall, ids do not); 0
     * removes the key.
     */
    public void putResourceName(int resId, String key) {
        SharedPreferences.Editor editor = shared().edit();
        if (resId == 0) {
            editor.remove(key);
        } else {
            editor.putString(key, ((Context) context).getResources().getResourceEntryName(resId));
        }
        editor.apply();
    }

    /** Drops everything kept about the home wallpaper before a new one is recorded. */
    public void clearHomeMetadata() {
        SharedPreferences.Editor editor = shared().edit();
        for (String key : HOME_ATTRIBUTION_KEYS) {
            editor.remove(key);
        }
        editor.remove("home_wallpaper_action_url").remove("home_wallpaper_action_label")
                .remove("home_wallpaper_action_icon").remove("home_wallpaper_collection_id")
                .remove("home_wallpaper_hash_code").apply();
        ((SharedPreferences) localPrefs).edit().remove("home_wallpaper_id")
                .remove("home_wallpaper_remote_id").remove("home_wallpaper_base_image_url").apply();
    }

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    private List<String> readLines(String[] keys) {
        List<String> lines = new ArrayList<>();
        for (String key : keys) {
            String line = shared().getString(key, null);
            if (line != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    private void writeLines(String[] keys, List attributions) {
        SharedPreferences.Editor editor = shared().edit();
        for (int i = 0; i < keys.length; i++) {
            if (attributions != null && i < attributions.size() && attributions.get(i) != null) {
                editor.putString(keys[i], String.valueOf(attributions.get(i)));
            } else {
                editor.remove(keys[i]);
            }
        }
        editor.apply();
    }
}
