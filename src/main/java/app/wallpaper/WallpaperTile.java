/*
 * Contract for a wallpaper tile: its title, thumbnail binding, layout resource and active state.
 */
package app.wallpaper;

import android.view.View;

public interface WallpaperTile {
    String getTitle();

    void bindThumbnailTile(View view);

    int getLayoutResId();

    boolean isActive(SettingsSource context);
}
