package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;

import java.io.File;
import java.util.List;

import app.databinding.WallpaperSetterContext;
import prefs.Preferences;

import particles.Particle;

/**
 * The app's data folder, found when a backup is made or restored; also the base of a particle
 * effect's particle factory (particles.ParticleFactory) and a few bitmap and path helpers; and,
 * through {@link #getInstance}, the wallpaper module's one injector (its preferences, the partner
 * customization; {@link WallpaperInjector} adds the rest).
 */
public class FileUtils {

    private static FileUtils sInjector;
    private Preferences preferences;
    private PartnerProvider partnerProvider;

    /** The wallpaper module's injector, made on first use. */
    public static synchronized FileUtils getInstance() {
        if (sInjector == null) {
            sInjector = new WallpaperInjector();
        }
        return sInjector;
    }

    private WallpaperSetterContext persister;

    /** Sets wallpapers on the device and keeps them (one instance for the app). */
    public synchronized WallpaperSetterContext getPersister(Context context) {
        if (persister == null) {
            persister = new WallpaperSetterContext(context.getApplicationContext());
        }
        return persister;
    }

    /** The wallpaper and theme picker's preferences, one instance for the app. */
    public synchronized Preferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = new Preferences(context);
        }
        return preferences;
    }

    /** The partner customization installed on the device, if any. */
    public synchronized PartnerProvider getPartnerProvider(Context context) {
        if (partnerProvider == null) {
            partnerProvider = new PartnerProvider(context.getApplicationContext());
        }
        return partnerProvider;
    }

    /**
     * A device maker's customization package: a receiver of the partner customization action
     * whose resources may name the folder of its own wallpapers.
     */
    public static class PartnerProvider {
        public static final String ACTION_PARTNER_CUSTOMIZATION = "com.android.launcher3.action.PARTNER_CUSTOMIZATION";
        public final String packageName;
        public final Resources resources;

        public PartnerProvider(Context context) {
            String found = null;
            Resources res = null;
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                    new Intent(ACTION_PARTNER_CUSTOMIZATION), 0);
            for (ResolveInfo info : receivers) {
                if (info.activityInfo == null) {
                    continue;
                }
                try {
                    res = context.getPackageManager().getResourcesForApplication(info.activityInfo.packageName);
                    found = info.activityInfo.packageName;
                    break;
                } catch (Exception e) {
                    // an uninstalled or unreadable partner counts as none
                }
            }
            this.packageName = found;
            this.resources = res;
        }

        /** The partner's wallpaper folder ("system_wallpaper_directory"), or null without one. */
        public File getLegacyWallpaperDirectory() {
            if (resources == null) {
                return null;
            }
            int id = resources.getIdentifier("system_wallpaper_directory", "string", packageName);
            return id == 0 ? null : new File(resources.getString(id));
        }
    }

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
        return o_2.createPath(pathData);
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
