package app.stroke;

import android.content.Context;

import app.provider.ProviderSource;

/**
 * Where the icon stroke setting is kept: the settings provider, under "icon_stroke_name" (or
 * "icon_stroke_name_preview" while previewing). loading is set while the stored value is read.
 */
public final class StrokeSettingsStore {
    private static StrokeSettingsStore instance;

    public final ProviderSource provider;
    public boolean preview;
    public boolean loading;

    StrokeSettingsStore(Context context) {
        provider = new ProviderSource(context);
    }

    public static synchronized StrokeSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new StrokeSettingsStore(context);
        }
        return instance;
    }
}
