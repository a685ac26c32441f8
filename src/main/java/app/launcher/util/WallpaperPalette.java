/*
 * Derives a color Palette from the current wallpaper and judges whether that palette is mostly
 * light. loadWallpaperPalette stores its result in the static palette field. Where
 * LauncherConfig.hasSystemWallpaperColors holds, it first builds a palette from the system
 * wallpaper colors. Then, if d_2.canReadExternalStorage returns true, it replaces that palette
 * with one generated from the wallpaper bitmap. isLightPalette weighs each swatch's pixel
 * population by the swatch's contrast against white.
 */
package app.launcher.util;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.welrovan.LauncherConfig;

import java.util.ArrayList;

public abstract class WallpaperPalette {
    public static Palette palette;

    public static Palette loadWallpaperPalette(Context context) {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            if (LauncherConfig.hasSystemWallpaperColors) {
                WallpaperColors wallpaperColors = wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (wallpaperColors != null) {
                    palette = paletteFromColors(wallpaperColors);
                }
            }

            if (com.bumptech.glide.d_2.canReadExternalStorage(context)) {
                // A wallpaper drawable that is not a BitmapDrawable throws here; the exception is
                // caught below, and the palette stored earlier is kept.
                BitmapDrawable drawable = (BitmapDrawable) wm.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    palette = Palette.from(bitmap).clearFilters().generate();
                } else {
                    // A missing or recycled bitmap clears the palette, even one just built from
                    // the system colors.
                    palette = null;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns the static field, so after an exception the caller gets the last palette stored
        // by this call or an earlier one.
        return palette;
    }

    public static boolean isLightPalette(Palette paramPalette) {
        int darkPopulationCount = 0;
        int lightPopulationCount = 0;
        int rgb;
        for (Palette.Swatch swatch : paramPalette.getSwatches()) {
            rgb = ColorUtils.setAlphaComponent(swatch.getRgb(), 255);
            // Enough contrast against white means the swatch counts as dark.
            if (ColorUtils.calculateContrast(-1, rgb) >= 2.0) {
                darkPopulationCount += swatch.getPopulation();
            } else {
                lightPopulationCount += swatch.getPopulation();
            }
        }
        // Ties count as light, so equal populations and an empty palette both return true.
        return !(darkPopulationCount > lightPopulationCount);
    }

    /**
     * Converts WallpaperColors into a Palette of swatches, each with a color and a population.
     */
    public static Palette paletteFromColors(WallpaperColors wallpaperColors) {
        ArrayList<Palette.Swatch> swatches = new ArrayList();

        Color color = wallpaperColors.getPrimaryColor();

        Parcel outParcel = null;
        Parcel inParcel = null;
        try {
            // Round-trip the colors through a parcel to read the raw color/population pairs.
            outParcel = Parcel.obtain();
            outParcel.setDataPosition(0);
            wallpaperColors.writeToParcel(outParcel, 0);
            byte[] byteArray = outParcel.marshall();
            inParcel = Parcel.obtain();
            inParcel.unmarshall(byteArray, 0, byteArray.length);
            inParcel.setDataPosition(0);
            ArrayList arrayList = new ArrayList();
            // The layout read back is an int count of colors followed by that many color ints,
            // then an int count of color/population pairs. The first list is read only to move the
            // parcel position past it.
            int colorCount = inParcel.readInt();
            for (int i = 0; i < colorCount; i++) {
                arrayList.add(Color.valueOf(inParcel.readInt()));
            }
            int dataSize = inParcel.readInt();
            for (int i = 0; i < dataSize; i++) {
                int rgb = inParcel.readInt();
                int population = inParcel.readInt();
                Palette.Swatch swatch = new Palette.Swatch(rgb, population);
                swatches.add(swatch);
            }

            return Palette.from(swatches);
        } catch (Exception e) {
            // Any failure falls back to a one-swatch palette made from the primary color, with
            // population 5.
            Palette.Swatch swatch = new Palette.Swatch(color.toArgb(), 5);
            swatches.add(swatch);
            return Palette.from(swatches);
        } finally {
            // Both parcels are recycled on every path, including the fallback return.
            if (outParcel != null) {
                outParcel.recycle();
            }
            if (inParcel != null) {
                inParcel.recycle();
            }
        }
    }
}
