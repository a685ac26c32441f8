package com.android.wallpaper.module;

import android.content.Context;
import android.os.AsyncTask;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;

import java.util.List;

import app.launcher.LauncherHelper;
import app.launcher.PrefClickListener;
import prefs.Preferences;

/**
 * Reads the wallpapers set now (home, then lock) off the main thread, with the attributions the
 * picker saved for the home screen, and hands them to the callback on the main thread.
 */
public final class DecorationViewHolder extends AsyncTask<Void, Void, CurrentWallpaperInfoVN[]> {
    public final LauncherHelper helper;
    public final ClockInflaterFactory callback;

    public DecorationViewHolder(LauncherHelper helper, ClockInflaterFactory callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    protected CurrentWallpaperInfoVN[] doInBackground(Void... voids) {
        Context context = (Context) helper.host;
        Preferences preferences = FileUtils.getInstance().getPreferences(context);
        List<String> attributions = preferences.getHomeAttributions();
        String title = attributions == null || attributions.isEmpty() ? null : attributions.get(0);
        // The wallpaper manager's "which": 1 the home screen, 2 the lock screen.
        CurrentWallpaperInfoVN home = new CurrentWallpaperInfoVN(attributions, title, 0, 0, null, 1);
        CurrentWallpaperInfoVN lock = new CurrentWallpaperInfoVN(attributions, title, 0, 0, null, 2);
        return new CurrentWallpaperInfoVN[] {home, lock};
    }

    @Override
    protected void onPostExecute(CurrentWallpaperInfoVN[] infos) {
        // The cache that asked (a kind 2 listener's first) keeps what was read.
        if (callback instanceof PrefClickListener && ((PrefClickListener) callback).first instanceof WallpaperEffectCache) {
            WallpaperEffectCache cache = (WallpaperEffectCache) ((PrefClickListener) callback).first;
            synchronized (cache) {
                cache.info = infos[0];
                cache.paint = infos[1];
            }
        }
        callback.onInfoLoaded(infos[0], infos[1]);
    }
}
