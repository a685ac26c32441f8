package app.wallpaper4;

import com.android.wallpaper.widget.WallpaperInfoView;

/** Told when a preview's wallpaper information view has been made and can be filled. */
public interface WallpaperInfoListener {
    void onInfoViewReady(WallpaperInfoView view);
}
