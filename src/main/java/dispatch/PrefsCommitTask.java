package dispatch;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

import app.wallpaper4.ResourceLoader;

/**
 * Kind 7 (run on the UI thread once a recommendation was chosen) records the chosen
 * recommendation's cache file in the default preferences, committed at once; flag tells whether
 * the file was already complete.
 */
public final class PrefsCommitTask implements Runnable {
    public final ResourceLoader loader;
    public final File file;
    public final boolean flag;
    public final int kind;

    public PrefsCommitTask(ResourceLoader loader, File file, boolean flag, int kind) {
        this.loader = loader;
        this.file = file;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) loader.value;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_recommend_cache", file.getPath())
                .putBoolean("app_recommend_cache_complete", flag || file.exists())
                .commit();
    }
}
