package com.android.wallpaper.module;

import android.graphics.Bitmap;
import android.graphics.Path;

import particles.Particle;

/**
 * The app's data folder, found when a backup is made or restored; also the base of a particle
 * effect's particle factory (particles.ParticleFactory) and a few bitmap and path helpers.
 */
public class FileUtils {

    /** The app's data folder: its databases and shared_prefs are under it. */
    public static String dataDirPath;

    /** A clock's package changed in its settings; nothing is kept for it. */
    public static void handlePackage(String packageName) {
    }

    public static void handlePackageName(String packageName) {
    }

    /** Makes one particle of an effect; a factory for a particular effect overrides it. */
    public Particle createParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxCount,
            int[] particleIds) {
        return new Particle(bitmapIds, bitmapWidths, bitmapHeights, maxCount, particleIds, true);
    }

    /** Builds a path from SVG path data. */
    public static Path parsePath(String pathData) {
        return o_2.g(pathData);
    }

    /** The bitmap scaled by scale (the same bitmap at 1); with recycle the source is recycled. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycle) {
        if (bitmap == null || scale == 1.0F) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
