package com.android.customization.picker;

import android.app.Activity;
import android.widget.ImageView;

import com.android.wallpaper.model.WallpaperInfo;

import app.image.ImageSource;

/**
 * Shows a wallpaper behind a picker's launcher preview: activity is the activity, views holds the
 * preview's views (wallpaperImage the wallpaper image), wallpaper the wallpaper shown, or null
 * before one is set.
 */
public final class WallpaperPreviewer {
    public final Activity activity;
    public final Views views;
    public WallpaperInfo wallpaper;

    public WallpaperPreviewer(Activity activity, ImageView wallpaperImage) {
        this.activity = activity;
        this.views = new Views(wallpaperImage);
    }

    /** Shows wallpaper's thumbnail in the preview image. */
    public void setWallpaper(WallpaperInfo wallpaper) {
        this.wallpaper = wallpaper;
        if (wallpaper != null && views.wallpaperImage != null) {
            ImageSource thumbnail = wallpaper.getThumbnailAsset(activity.getApplicationContext());
            if (thumbnail != null) {
                thumbnail.loadIntoView(activity, views.wallpaperImage, 0xFF303030);
            }
        }
    }

    public static final class Views {
        public final ImageView wallpaperImage;

        public Views(ImageView wallpaperImage) {
            this.wallpaperImage = wallpaperImage;
        }
    }
}
