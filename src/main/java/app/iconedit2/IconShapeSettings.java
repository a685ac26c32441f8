/*
 * Saves the chosen icon shapes by joining their shape names with semicolons. The joined string
 * goes into the "name" value of a ContentResolver update on a provider URI. getInstance creates
 * one shared instance lazily from the application context. The preview flag chooses between the
 * preview key and the live key. The number of updated rows decides which callback method runs.
 */
package app.iconedit2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import app.colorscheme.ProviderUris;
import app.data.store.TaskHolder;
import app.wallpaper.LoadCallback;
import app.wallpaper.SettingsSource;

import com.android.customization.model.iconback.IconBackOption;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconShapeSettings implements SettingsSource {
    public final Context context;
    public final TaskHolder store;
    public final ContentResolver resolver;

    public static IconShapeSettings instance;


    public boolean preview = false;
    /** Set while the stored shapes are read (as StrokeSettingsStore.loading for the stroke). */
    public boolean loading;

    /**
     * A single worker thread, so tasks given to it run one at a time in the order submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public IconShapeSettings(Context context, TaskHolder store, ContentResolver resolver) {
        this.context = context;
        this.store = store;
        this.resolver = resolver;
    }

    public static IconShapeSettings getInstance(Context context) {
        if (instance == null) {
            // Holding the application context means the shared instance does not keep an Activity
            // alive.
            Context applicationContext = context.getApplicationContext();
            applicationContext.getString(R.string.grid_control_metadata_name);
            TaskHolder store = new TaskHolder(applicationContext, 3);
            ContentResolver resolver = applicationContext.getContentResolver();

            instance = new IconShapeSettings(applicationContext, store, resolver);
        }
        return instance;
    }

    public final void saveIconShapes(ArrayList selected, LoadCallback callback) {
        StringBuffer sb = new StringBuffer();
        // Example: shapes "a", "b", "c" give "a;b;c". An empty selection gives an empty string.
        for (int i = 0; i < selected.size(); i++) {
            IconBackOption iconBackOption = (IconBackOption) selected.get(i);
            sb.append(iconBackOption.shapeName);
            if (i != selected.size() - 1) {
                sb.append(";");
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", sb.toString());
        // store.payload must be a ProviderUris; the key passed to getUri depends on preview.
        int update = context.getContentResolver().update(((ProviderUris) store.payload).getUri(preview ? "icon_shape_name_preview" : "icon_shape_name"), values, null, null);
        // Exactly one updated row calls onSuccess. Any other count, including 0, calls onStart
        // instead.
        if (update == 1) {
            callback.onSuccess();
            return;
        }
        callback.onStart();
        return;
    }

}
