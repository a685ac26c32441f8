package selection;

import app.wallpaper.WallpaperTile;

/** Told when the user picks an option of a selector. */
public interface SelectionListener {
    void onSelected(WallpaperTile option);
}
