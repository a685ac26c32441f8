package app.colorscheme;

import com.android.wallpaper.util.WallpaperColorWrap;

/** Hears the colour panel of a preview: the colours picked, and when the panel shows or hides. */
public interface ContentCallback {
    void onColorSelected(WallpaperColorWrap colors);

    default void onStateChanged(boolean showing) {
    }
}
