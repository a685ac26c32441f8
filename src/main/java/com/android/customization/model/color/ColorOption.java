package com.android.customization.model.color;

import android.content.Context;

import com.t.launcher.cool.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.wallpaper.SettingsSource;
import app.wallpaper.WallpaperTile;
import palette.ColorPalette;
import scheme.ColorScheme;

/**
 * One colour choice of the colour section: the overlay packages it applies (category to value),
 * where its colours come from (getSource: "home_wallpaper", "lock_wallpaper", "preset" or
 * "custom"), its index in that source and its theme style.
 */
public abstract class ColorOption implements WallpaperTile {
    public String title;
    public final HashMap overlays;
    public final boolean isDefault;
    public final ColorScheme style;
    public final int index;
    /** The swatch views of an option tile, in the order the colours are drawn. */
    public final int[] mPreviewColorIds = {R.id.color_preview_0, R.id.color_preview_1, R.id.color_preview_2, R.id.color_preview_3};
    /** The light palette of this option's seed, listed by the colour scheme sheet; may be null. */
    public ColorPalette mLightColorScheme;

    public ColorOption(String title, HashMap overlays, boolean isDefault, ColorScheme style, int index) {
        this.title = title;
        this.overlays = overlays == null ? new HashMap() : overlays;
        this.isDefault = isDefault;
        this.style = style == null ? ColorScheme.TONAL_SPOT : style;
        this.index = index;
    }

    public abstract String getSource();

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getContentDescription(Context context) {
        return title;
    }

    /**
     * Active when the applied colour config holds an entry of this option's source, index and
     * style.
     */
    @Override
    public boolean isActive(SettingsSource settingsSource) {
        BitmapLoader manager = (BitmapLoader) settingsSource;
        if (com.bumptech.glide.f.isNullOrEmpty(manager.options)) {
            manager.updateOptions(manager.loadOptions());
        }
        for (Object o : manager.options) {
            ColorOverlay overlay = (ColorOverlay) o;
            if (getSource().equals(overlay.key) && String.valueOf(index).equals(overlay.label)
                    && style.toString().equals(overlay.overlays.get("android.theme.customization.theme_style"))) {
                return true;
            }
        }
        return false;
    }

    /** The overlay packages as JSON; with insertTimestamp the time of the change is added. */
    public JSONObject getJsonPackages(boolean insertTimestamp) {
        JSONObject json = new JSONObject();
        for (Object e : overlays.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            if (entry.getValue() == null) {
                continue;
            }
            try {
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
        if (insertTimestamp) {
            try {
                json.put("_applied_timestamp", System.currentTimeMillis());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
