/*
 * Serves launcher customisation settings to other apps through a ContentProvider. query returns
 * single-value rows for paths such as icon shape, stroke, shadow, colour overlay config and themed
 * icons. update stores them and, for some paths, clears icon caches and sets
 * Launcher.pendingThemeRefresh. The "get_preview" call starts a preview render for a caller
 * identified by a binder: it registers a PreviewCallback in previews, posts a rendering
 * PreviewRunnable to the loader thread and returns a Messenger. A message on that Messenger, the
 * binder dying, or a setup failure each end in releasePreview, which posts a teardown
 * PreviewRunnable to the UI executor.
 */
package com.welrovan.graphics;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherModel;
import com.t.launcher.cool.R;

import app.wallpaper4.ResourceLoader;
import launcher.prefs.LauncherPrefs;
import app.service.PrefsStore;
import app.launcher.util.LauncherExecutors;

@TargetApi(21)
public class GridCustomizationsProvider extends ContentProvider {
    public static final int defaultFlags = 0;
    /**
     * Holds one live preview session per caller binder. It is read and changed only inside code
     * synchronized on this provider.
     */
    public final ArrayMap<IBinder, PreviewCallback> previews = new ArrayMap<>();

    /**
     * Reached from call, from binderDied and from the Messenger's handler on the UI looper. The
     * released flag makes repeat calls for the same session do nothing. Null is ignored, so call
     * can pass the result of a map lookup that found nothing.
     */
    public final synchronized void releasePreview(PreviewCallback previewCallback) {
        if (previewCallback != null) {
            if (!previewCallback.released) {
                previewCallback.released = true;
                if (LauncherConfig.useSurface) {
                    // call only links to death when useSurface is set, so unlinking is limited to
                    // the same condition.
                    previewCallback.state.binder.unlinkToDeath(previewCallback, 0);
                }
                // Teardown (mode 0) is handed to the UI executor instead of running here under the
                // lock.
                LauncherExecutors.uiExecutor.execute(new PreviewRunnable(previewCallback.state, 0));
                // The identity check stops a late release of an older session from removing a
                // newer session registered for the same binder.
                if (this.previews.get(previewCallback.state.binder) == previewCallback) {
                    this.previews.remove(previewCallback.state.binder);
                }
            }
        }
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String method, String arg, Bundle extras) {
        // Any other method name yields null.
        if (!"get_preview".equals(method)) {
            return null;
        }
        synchronized (this) {
            PreviewCallback previewCallback = null;
            try {
                // Anything thrown from here on, including a failure to build the request, is
                // caught below, and the method then returns null.
                PreviewRequest previewRequest = new PreviewRequest(getContext(), extras);
                // A caller that asks again with the same binder first tears down its previous
                // session, so at most one session per binder stays registered.
                releasePreview(this.previews.get(previewRequest.binder));
                previewCallback = new PreviewCallback(this, previewRequest);
                // The session is registered before the render is posted, so a release triggered at
                // any later point can find the entry.
                this.previews.put(previewRequest.binder, previewCallback);
                // Mode 1 renders the preview on the loader thread, and this call returns without
                // waiting for it.
                LauncherModel.loaderHandler.post(new PreviewRunnable(previewRequest, 1));
                Bundle reply = new Bundle();
                if (LauncherConfig.useSurface) {
                    // If the binder is already dead, linkToDeath throws, and the catch releases
                    // the callback that was just registered.
                    previewRequest.binder.linkToDeath(previewCallback, 0);
                    reply.putParcelable("surface_package", previewRequest.surfaceView.getSurfacePackage());
                }
                // Messages to this Messenger are handled on the UI looper by previewCallback, and
                // any message releases the session. The caller receives the Messenger as the
                // replyTo of the returned "callback" Message.
                Messenger messenger = new Messenger(new Handler(LauncherExecutors.uiExecutor.handler.getLooper(), previewCallback));
                Message message = Message.obtain();
                message.replyTo = messenger;
                reply.putParcelable("callback", message);
                return reply;
            } catch (Exception e) {
                Log.e("GridCustom_Provider", "Unable to generate preview", e);
                // previewCallback is still null when the request itself could not be built,
                // because nothing was registered then.
                if (previewCallback != null) {
                    releasePreview(previewCallback);
                }
            }
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not supported: nothing changes and 0 rows are reported.
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        // The same MIME type is returned for every URI.
        return "vnd.android.cursor.dir/launcher_grid";
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Insertion is not supported: nothing is stored and null is returned.
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int value = 0;
        // Each handled path returns a one-row cursor with a single column, and unknown paths give
        // null.
        switch (uri.getPath()) {
            case "/icon_color_apply_all_icons": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"boolean_value"});
                MatrixCursor.RowBuilder newRow = cursor.newRow();
                // Booleans are reported as the integer 1 or 0 under "boolean_value". When the
                // preference is unset, the default comes from the icon_color_apply_all_icons
                // resource.
                if (LauncherConfig.getPrefs(getContext()).getBoolean("icon_color_apply_all_icons", getContext().getResources().getBoolean(R.bool.icon_color_apply_all_icons))) {
                    value = 1;
                }
                newRow.add("boolean_value", Integer.valueOf(value));
                return cursor;
            }
            case "/icon_shape_name": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"string_value"});
                // String values fall back to "{}" when nothing is stored. Shape and stroke are
                // read from the store named by PrefsStore.getPrefsName, the same store the
                // matching updates write to.
                cursor.newRow().add("string_value", PrefsStore.getInstance(getContext()).getString(PrefsStore.getPrefsName(getContext()), "theme_icon_shape", "{}"));
                return cursor;
            }
            case "/icon_stroke_name": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"string_value"});
                cursor.newRow().add("string_value", PrefsStore.getInstance(getContext()).getString(PrefsStore.getPrefsName(getContext()), "theme_icon_stroke", "{}"));
                return cursor;
            }
            case "/theme_icon_shadow_preview": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"string_value"});
                // Shadow uses the fixed "icon_pack_prefs" store, which is the same store and key
                // that update writes for "/icon_shadow_name".
                cursor.newRow().add("string_value", PrefsStore.getInstance(getContext()).getString("icon_pack_prefs", "theme_icon_shadow_preview", "{}"));
                return cursor;
            }
            case "/color_cfg": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"string_value"});
                // Returns the committed colour config; "/color_cfg_preview" below reads the
                // separate preview key.
                cursor.newRow().add("string_value", LauncherConfig.getPrefs(getContext()).getString("theme_customization_overlay_packages", "{}"));
                return cursor;
            }
            case "/color_cfg_preview": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"string_value"});
                cursor.newRow().add("string_value", LauncherConfig.getPrefs(getContext()).getString("theme_customization_overlay_packages_preview", "{}"));
                return cursor;
            }
            case "/icon_themed":
            case "/get_icon_themed": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"boolean_value"});
                // Themed means the stored theme package is exactly the wallpaper-adapter package
                // that update writes when themed icons are switched on. Any other package reports
                // 0.
                boolean themed = TextUtils.equals(LauncherPrefs.getThemePackageNameOrDefault(this.getContext()), "com.welrovan.theme.wallpaper_adapter");
                MatrixCursor.RowBuilder newRow = cursor.newRow();
                if (themed) {
                    value = 1;
                }
                newRow.add("boolean_value", Integer.valueOf(value));
                return cursor;
            }
            default:
                return null;
        }
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Each handled path returns 1 as the row count, and unknown paths return 0.
        // SharedPreferences writes here use commit(), so they are written synchronously before the
        // result is returned.
        String path = uri.getPath();
        switch (path) {
            case "/icon_color_apply_all_icons":
                LauncherConfig.getPrefs(getContext()).edit().putBoolean("icon_color_apply_all_icons", contentValues.getAsBoolean("boolean_value").booleanValue()).commit();
                return 1;
            case "/icon_shape_name":
                ((LauncherAppState) LauncherAppState.loader.getDataStore(getContext())).iconCache.resetCache();
                PrefsStore.getInstance(getContext()).putStringValue(PrefsStore.getPrefsName(getContext()), "theme_icon_shape", contentValues.getAsString("name"));
                Launcher.pendingThemeRefresh = true;
                return 1;
            case "/icon_shape_name_preview":
                ((LauncherAppState) LauncherAppState.loader.getDataStore(getContext())).iconCache.resetCache();
                PrefsStore.getInstance(getContext()).putStringValue(PrefsStore.getPrefsName(getContext()), "theme_icon_shape_preview", contentValues.getAsString("name"));
                return 1;
            // Stroke changes only store the name; they do not reset the cache or set the refresh
            // flag.
            case "/icon_stroke_name":
                PrefsStore.getInstance(getContext()).putStringValue(PrefsStore.getPrefsName(getContext()), "theme_icon_stroke", contentValues.getAsString("name"));
                return 1;
            case "/icon_stroke_name_preview":
                PrefsStore.getInstance(getContext()).putStringValue(PrefsStore.getPrefsName(getContext()), "theme_icon_stroke_preview", contentValues.getAsString("name"));
                return 1;
            case "/color_cfg": {
                Context context = getContext();
                // The same string is stored, and then parsed into overlay colours against the home
                // and lock wallpaper colours once the icon caches and palettes are cleared.
                String asString = contentValues.getAsString("string_value");
                LauncherConfig.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages", asString).commit();
                ResourceLoader resourceLoader = LauncherAppState.loader;
                ((LauncherAppState) resourceLoader.getDataStore(context)).iconCache.resetCacheAndPalettes();
                ((LauncherAppState) resourceLoader.getDataStore(context)).iconCache.parseOverlayColors(asString, WallpaperColorWrap.homeColors, WallpaperColorWrap.lockColors);
                LauncherModel model = ((LauncherAppState) resourceLoader.getDataStore(context)).model;
                // The running loader task is stopped while holding model.lock, and the refresh
                // flag is set afterwards.
                synchronized (model.lock) {
                    model.stopLoaderTask(true);
                }
                Launcher.pendingThemeRefresh = true;
                return 1;
            }
            case "/color_cfg_preview": {
                getContext();
                String asString = contentValues.getAsString("string_value");
                // Preview colours are only stored; caches and the loader are not touched.
                LauncherConfig.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages_preview", asString).commit();
                return 1;
            }
            case "/icon_back_name":
                ((LauncherAppState) LauncherAppState.loader.getDataStore(getContext())).iconCache.resetCache();
                // Clears cached icons, then writes the name under the key theme_icon_back_preview.
                PrefsStore.getInstance(getContext()).putStringValue(PrefsStore.getPrefsName(getContext()), "theme_icon_back_preview", contentValues.getAsString("name"));
                return 1;
            case "/icon_shadow_name":
                PrefsStore.getInstance(getContext()).putStringValue("icon_pack_prefs", "theme_icon_shadow_preview", contentValues.getAsString("name"));
                return 1;
            case "/icon_themed":
            case "/set_icon_themed": {
                // The flag is stored as themed_icons and also decides the theme package. On
                // selects the wallpaper adapter, which query checks for; off selects the default
                // package and blanks theme_file_name in the default shared preferences.
                boolean booleanValue = contentValues.getAsBoolean("boolean_value").booleanValue();
                LauncherConfig.getPrefs(getContext()).edit().putBoolean("themed_icons", booleanValue).commit();
                if (booleanValue) {
                    LauncherPrefs.setThemePackageName(this.getContext(), "com.welrovan.theme.wallpaper_adapter");
                } else {
                    LauncherPrefs.setThemePackageName(this.getContext(), "com.t.launcher.androidL");
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("theme_file_name", "").commit();
                }
                ((LauncherAppState) LauncherAppState.loader.getDataStore(getContext())).iconCache.resetCacheAndPalettes();
                Launcher.pendingThemeRefresh = true;
                return 1;
            }
            case "/icon_themed_preview":
                // Reported as one row changed, but nothing is stored.
                return 1;
            default:
                return 0;
        }
    }
}
