/*
 * Saves an icon shadow option by serializing it to JSON with Gson and writing it into the name
 * column of a content provider row. The key is the preview or the regular one depending on
 * usePreview, and the result is reported to a callback. The write runs on the calling thread.
 */
package shadow;

import android.content.ContentValues;
import android.content.Context;

import app.colorscheme.ProviderUris;
import app.launcher.controller.DispatchHolder;
import app.wallpaper.LoadCallback;
import app.wallpaper.SettingsSource;

import com.android.customization.model.shadow.IconShadowOption;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShadowOptionSaver implements SettingsSource {
    public final DispatchHolder settings;
    public boolean usePreview = false;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static ShadowOptionSaver instance;

    public ShadowOptionSaver(DispatchHolder dispatchHolder) {
        this.settings = dispatchHolder;
    }

    /**
     * settings.target must be a Context and settings.holder a ProviderUris, or the casts below
     * throw.
     */
    public final void save(IconShadowOption iconShadowOption, LoadCallback loadCallback) {
        DispatchHolder preferenceController = this.settings;
        // usePreview is read once, so changing it during the call does not affect this save.
        boolean preview = this.usePreview;
        String json = new Gson().toJson(iconShadowOption);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", json);
        int update = ((Context)
                preferenceController.target)
                .getContentResolver()
                .update(
                        ((ProviderUris) preferenceController.holder).getUri(
                                preview ? "icon_shadow_name_preview"
                                        : "icon_shadow_name"),
                        contentValues,
                        null,
                        null);
        // Exactly one updated row counts as success; zero or several rows call onStart instead.
        if (update == 1) {
            loadCallback.onSuccess();
        } else {
            loadCallback.onStart();
        }
    }
}
