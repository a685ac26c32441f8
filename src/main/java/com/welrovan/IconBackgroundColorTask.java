/*
 * Starts from the drawer icon color preference with the stored alpha, which defaults to 127. When
 * a wallpaper palette is available, its dominant color replaces that color. Unless the drawer
 * blurs the wallpaper, the two are then blended on a small bitmap. The result is written to a
 * static field, so it affects every reader of BubbleTextView.defaultColor from then on.
 */
package com.welrovan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;

import app.launcher.util.WallpaperPalette;
import com.bumptech.glide.d_2;
import launcher.prefs.LauncherPrefs;

/**
 * Works out the drawer icon background color, then sets BubbleTextView.defaultColor to the
 * candidate with the best contrast against it.
 */
public final class IconBackgroundColorTask implements Runnable {
    public final Activity activity;

    public IconBackgroundColorTask(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int drawerIconBgColor = LauncherPrefs.getDrawerIconBgColor(activity);
        int alpha = PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_iconbg_transparent", 127);
        int backgroundColor = Color.argb(alpha, Color.red(drawerIconBgColor), Color.green(drawerIconBgColor), Color.blue(drawerIconBgColor));
        BitmapDrawable drawable = Launcher.wallpaperDrawable;
        // Without permission to read images, the wallpaper is skipped and the preference color
        // alone is used.
        if (d_2.canReadImages(activity)) {
            Palette palette = WallpaperPalette.loadWallpaperPalette(activity);
            if (palette != null) {
                boolean isLightPalette = WallpaperPalette.isLightPalette(palette);
                // MEASURED_STATE_MASK is opaque black as a color int and -1 is opaque white. The
                // palette's lightness chooses which one is used when the palette has no dominant
                // swatch.
                int fallbackColor = ViewCompat.MEASURED_STATE_MASK;
                if (isLightPalette) {
                    fallbackColor = -1;
                }
                backgroundColor = palette.getDominantColor(fallbackColor);
                if (!LauncherPrefs.isDrawerBlurWallpaper(activity)) {
                    // Draws the translucent drawer color over the wallpaper color on a 20x20
                    // bitmap and reads back the dominant color, approximating how the drawer
                    // background looks. clearFilters stops Palette's default filters from
                    // discarding the blended color.
                    Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(bitmap);
                    canvas.drawColor(backgroundColor);
                    canvas.drawColor(Color.argb(alpha, Color.red(drawerIconBgColor), Color.green(drawerIconBgColor), Color.blue(drawerIconBgColor)));
                    backgroundColor = Palette.from(bitmap).clearFilters().generate().getDominantColor(backgroundColor);
                }
            }
        }
        // Alpha is forced to 255 because ColorUtils.calculateContrast rejects a translucent
        // background.
        int opaqueBackground = Color.argb(255, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        int[] candidates = {-15013911, -15017751, -15021591, -15026455, -15031575, -15038999, -15044375, -15048727, -15058968, -14877697, -14881537, -14885377, -14891265, -14896129, -14898945, -14904833, -14910465, -14915329, -14927105, -14930945};
        // Pick the candidate color with the highest contrast against the background.
        BubbleTextView.defaultColor = -16535553;
        // A contrast ratio is always at least 1, so the first candidate always replaces the
        // default set above. The strict > means that on a tie the earlier candidate is kept.
        double bestContrast = 0.0d;
        for (int i = 0; i < 20; i++) {
            int candidate = candidates[i];
            double contrast = ColorUtils.calculateContrast(candidate, opaqueBackground);
            if (contrast > bestContrast) {
                BubbleTextView.defaultColor = candidate;
                bestContrast = contrast;
            }
        }
    }
}
