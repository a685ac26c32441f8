/*
 * A picker tile for an image given by a Uri, always selectable and applicable. A click disables
 * the set-wallpaper button and hands the Uri's load result to the crop view. It passes a kind-0
 * TaskDispatcher, which selects the tile and re-enables the button on status 2, or removes the
 * tile otherwise. Applying crops the same Uri and sets it as the wallpaper.
 */
package app.dispatch2;

import android.net.Uri;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class UriTile extends PickerItem {
    public final Uri uri;

    public UriTile(Uri uri) {
        super(null);
        this.uri = uri;
    }

    @Override
    public final boolean canSelect() {
        return true;
    }

    @Override
    public final boolean canApply() {
        return true;
    }

    @Override
    public final void onTileClicked(WallpaperPickerActivity wallpaperPickerActivity) {
        wallpaperPickerActivity.setWallpaperButtonEnabled(false);
        loader.LoadResult loadResult = new loader.LoadResult(wallpaperPickerActivity, this.uri);
        // The dispatcher gets this tile as owner, the load result as arg and the activity as
        // extra, which is the layout that kind 0 casts them to.
        wallpaperPickerActivity.setCropViewTileSource(loadResult, true, false, null, new TaskDispatcher(this, loadResult, 0, wallpaperPickerActivity));
    }

    @Override
    public final void onApply(WallpaperPickerActivity wallpaperPickerActivity) {
        // A new LauncherHost for the activity is created on each apply and passed to the crop
        // call.
        LauncherHost r = new LauncherHost(wallpaperPickerActivity);
        // The third argument is true only when wallpaperParallaxOffset is exactly 0.0f.
        wallpaperPickerActivity.cropImageAndSetWallpaper(this.uri, r, wallpaperPickerActivity.wallpaperParallaxOffset == 0.0f);
    }
}
