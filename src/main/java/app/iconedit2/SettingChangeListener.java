/*
 * One preference-change callback serving two purposes, chosen by type. For type 0, the new value
 * is a stroke color: it is stored in the section's strokeOption and written as JSON through the
 * content resolver. For any other type, it is a wallpaper color: it is saved in the default shared
 * preferences, applied to the preview view, and broadcast within the app's package. The concrete
 * class of listener depends on type, and a mismatch fails the cast.
 */
package app.iconedit2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import app.colorscheme.ProviderUris;
import app.data.store.TaskHolder;
import app.provider.ProviderSource;
import app.stroke.StrokeSettingsStore;
import app.widget.ActionClickListener;

import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.google.gson.Gson;

public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {

    public final int type;
    public final View.OnClickListener listener;

    public SettingChangeListener(int type, View.OnClickListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0: {
                // For type 0, listener must be an ActionClickListener whose target is an
                // IconStrokeAdapter.
                IconStrokeAdapter strokeAdapter = (IconStrokeAdapter) ((ActionClickListener) listener).target;
                // newValue must be an Integer: another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                int newColor = (int) newValue;
                // Change icon stroke color
                strokeAdapter.state.strokeOption.strokeColor = newColor;

                StrokeSettingsStore instance = StrokeSettingsStore.getInstance(strokeAdapter.context);
                IconStrokeOption iconOption = strokeAdapter.state.strokeOption;
                TaskHolder callback = new TaskHolder(strokeAdapter, 5);

                ContentValues values = new ContentValues();
                // The whole stroke option is serialized by Gson into the "name" value.
                values.put("name", new Gson().toJson(iconOption));
                ProviderSource provider = instance.provider;
                ContentResolver contentResolver = ((Context) provider.context).getContentResolver();
                // As with the icon shapes, the preview flag selects the preview key instead of the
                // live key.
                String key = instance.preview ? "icon_stroke_name_preview" : "icon_stroke_name";
                // onSuccess runs only when exactly one row was updated; otherwise no callback is
                // made.
                if (contentResolver.update(((ProviderUris) provider.uris).getUri(key), values, null, null) == 1) {
                    callback.onSuccess();
                }
                // Returning false tells the Preference not to update its own state with the new
                // value.
                return false;
            }

            default: {
                // For any other type, listener must be the WallpaperPickerActivity.
                WallpaperPickerActivity instance2 = (WallpaperPickerActivity) listener;
                int colorInt = (int) newValue;
                PreferenceManager.getDefaultSharedPreferences(instance2.getApplicationContext())
                        .edit()
                        .putInt("pref_desktop_kk_color_wallpaper", colorInt)
                        .commit();

                View view = instance2.colorPreviewView;
                if (view != null) {
                    view.setBackgroundColor(colorInt);
                }
                Intent intent = new Intent("action_update_color_wallpaper");
                intent.putExtra("action_update_color_wallpaper_intent_key", colorInt);
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(instance2.getPackageName());
                instance2.sendBroadcast(intent);
                break;
            }
        }
        // Returning true lets the preference update its state with the new value.
        return true;
    }
}
