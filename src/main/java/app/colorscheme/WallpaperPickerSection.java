package app.colorscheme;

import android.view.View;

/**
 * A picker section that lists wallpapers: it reloads when the wallpapers change (a package added
 * or removed), unless it is stopped or has no view yet.
 */
public abstract class WallpaperPickerSection {
    public View contentView;
    public boolean stopped;

    /** Loads the wallpapers again; forceRefresh also drops the cached ones. */
    public abstract void reload(boolean forceRefresh);
}
