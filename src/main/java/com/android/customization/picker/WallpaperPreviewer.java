package com.android.customization.picker;

import android.app.Activity;
import android.widget.ImageView;

import com.android.wallpaper.model.WallpaperInfo;

import app.image.ImageSource;

/**
 * Shows a wallpaper behind a picker's launcher preview: a is the activity, d holds the preview's
 * views (c the wallpaper image), e the wallpaper shown, or null before one is set.
 */
public final class WallpaperPreviewer {
    public final Activity a;
    public final Views d;
    public WallpaperInfo e;

    public WallpaperPreviewer(Activity activity, ImageView wallpaperImage) {
        this.a = activity;
        this.d = new Views(wallpaperImage);
    }

    /** Shows wallpaper's thumbnail in the preview image. */
    public void setWallpaper(WallpaperInfo wallpaper) {
        this.e = wallpaper;
        if (wallpaper != null && d.c != null) {
            ImageSource thumbnail = wallpaper.getThumbnailAsset(a.getApplicationContext());
            if (thumbnail != null) {
                thumbnail.loadIntoView(a, d.c, 0xFF303030);
            }
        }
    }

    public static final class Views {
        public final ImageView c;

        public Views(ImageView c) {
            this.c = c;
        }
    }
}
