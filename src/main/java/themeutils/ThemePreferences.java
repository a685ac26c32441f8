package themeutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme settings kept on this device: whether the colour provider (the app's own colour
 * themes) is on.
 */
public final class ThemePreferences {
    final SharedPreferences prefs;

    public ThemePreferences(Context context) {
        prefs = context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE);
    }

    public boolean isColorProviderEnabled() {
        return prefs.getBoolean("color_provider_enabled", false);
    }

    public void setColorProviderEnabled(boolean enabled) {
        prefs.edit().putBoolean("color_provider_enabled", enabled).apply();
    }
}
