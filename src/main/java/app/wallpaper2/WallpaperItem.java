package app.wallpaper2;

import android.content.Context;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * One entry of a wallpaper list: the wallpaper and the collection it was listed under. It is
 * available while it has a wallpaper, and matches a collection id when it was listed under it.
 */
public class WallpaperItem {
    public final WallpaperInfo wallpaper;
    public final String collectionId;

    public WallpaperItem(Context context, WallpaperInfo wallpaper) {
        this.wallpaper = wallpaper;
        this.collectionId = wallpaper == null ? null : wallpaper.getCollectionId(context);
    }

    public boolean isAvailable() {
        return wallpaper != null;
    }

    public boolean matches(String id) {
        return id == null || id.equals(collectionId);
    }
}
