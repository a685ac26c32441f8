package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class: Robolectric's ShadowWallpaperManager names it in a
 * method signature, and the SDK 35 android-all jar does not have it, so WallpaperManager could not
 * be obtained under Robolectric without it. Nothing creates or uses it.
 */
public final class WallpaperDescription {
}
