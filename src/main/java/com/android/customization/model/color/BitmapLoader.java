package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.store.TaskHolder;
import app.launcher.LauncherHelper;
import app.wallpaper.SettingsSource;

/**
 * The colour customization manager (also reached as ColorCustomizationManager and f): one shared
 * instance, built from the application context. It reads the applied colour config
 * ("color_cfg", a JSON array with one object per chosen colour) from the launcher's settings
 * provider and keeps it as ColorOverlay entries (key = colour source, label = colour index,
 * overlays = the whole object).
 */
public final class BitmapLoader implements SettingsSource {
    public static BitmapLoader instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The keys every colour config entry carries besides its overlay packages. */
    public static final HashSet<String> OVERLAY_KEYS = new HashSet<>(Arrays.asList(
            "android.theme.customization.color_source", "android.theme.customization.color_index",
            "android.theme.customization.theme_style", "android.theme.customization.color_both"));

    public final Context context;
    public final Object provider;
    public final ContentResolver contentResolver;
    /** The applied colour config, one ColorOverlay per entry. */
    public final ArrayList options = new ArrayList();
    /** Overlay packages read from the system setting, dropped when that setting changes. */
    public final HashMap cache = new HashMap();
    /** The options the provider loaded last. */
    public final ArrayList loadedOptions = new ArrayList();
    public final HashMap pendingOverlays = new HashMap();
    public boolean reloadRequested;
    public boolean previewMode;

    public BitmapLoader(Context context, Object provider, ContentResolver contentResolver) {
        this.context = context;
        this.provider = provider;
        this.contentResolver = contentResolver;
    }

    public void updateOptions(List list) {
        options.clear();
        options.addAll(list);
    }

    /** Reads the applied config; an absent provider or config gives an empty list. */
    public List loadOptions() {
        ArrayList result = new ArrayList();
        TaskHolder holder = (TaskHolder) LauncherHelper.getInstance(context).secondary;
        if (holder == null || holder.payload == null) {
            return result;
        }
        Cursor cursor = contentResolver.query(holder.buildProviderUri(previewMode ? "color_cfg_preview" : "color_cfg"), null, null, null, null);
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                String json = cursor.getString(0);
                if (!TextUtils.isEmpty(json)) {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ColorOverlay overlay = new ColorOverlay();
                        overlay.key = object.optString("android.theme.customization.color_source", "home_wallpaper");
                        overlay.label = object.optString("android.theme.customization.color_index", "0");
                        overlay.overlays = new HashMap();
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            overlay.overlays.put(key, object.optString(key));
                        }
                        result.add(overlay);
                    }
                }
            }
        } catch (JSONException e) {
            result.clear();
        } finally {
            cursor.close();
        }
        return result;
    }
}
