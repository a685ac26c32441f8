package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.billingclient.api.f0;

import java.util.HashSet;

import app.launcher.util.WidgetPreviewDbHelper;
import compat.ProfileManager;

/**
 * The widget previews' cache (LauncherAppState.previewLoader): cacheDb.b is the preview database
 * (widgetpreviews.db), cacheDb.a turns writing off once the disk is full; unusedBitmaps are
 * preview bitmaps free to be drawn into again.
 */
public final class SQLiteCacheHelper {
    public final ProfileManager userManager;
    public final f0 cacheDb = new f0();
    public final HashSet<Bitmap> unusedBitmaps = new HashSet<>();

    public SQLiteCacheHelper(Context context) {
        userManager = new ProfileManager(context);
        cacheDb.b = new WidgetPreviewDbHelper(cacheDb, context);
    }
}
