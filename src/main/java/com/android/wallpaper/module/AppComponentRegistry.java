package com.android.wallpaper.module;

/** Where the wallpaper module's shared objects are found. */
public final class AppComponentRegistry {
    private static WallpaperImagePlanet planet;

    private AppComponentRegistry() {
    }

    public static synchronized WallpaperImagePlanet getPlanet() {
        if (planet == null) {
            planet = new WallpaperImagePlanet();
        }
        return planet;
    }
}
