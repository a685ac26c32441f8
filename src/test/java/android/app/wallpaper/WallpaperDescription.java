package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its method
 * signatures, which the SDK 35 runtime lacks; without it WallpaperManager can't load at all.
 */
public final class WallpaperDescription {
}
