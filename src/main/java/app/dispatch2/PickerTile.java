/*
 * Base type for the tiles of a wallpaper picker. Subclasses supply the tile's view and its click
 * handling. Selection and apply default to true only for tiles.StaticWallpaperTile instances, and
 * subclasses may override both. The apply and detach hooks do nothing unless overridden.
 * createThumbnail reads the thumbnail size from dimension resources, rotates the source size and
 * asks the source for a crop of that size.
 */
package app.dispatch2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.t.launcher.cool.R;

public abstract class PickerTile {
    /**
     * The tile's view. TaskDispatcher kind 0 selects it or removes it from its parent, so it is
     * expected to be set before a load result arrives.
     */
    public View tileView;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup parent);

    public abstract void onTileClicked(WallpaperPickerActivity wallpaperPickerActivity);

    public boolean canSelect() {
        return this instanceof tiles.StaticWallpaperTile;
    }

    public boolean canApply() {
        return this instanceof tiles.StaticWallpaperTile;
    }

    public void onApply(WallpaperPickerActivity activity) {
    }

    public void onDetach(WallpaperPickerActivity activity) {
    }

    /** Builds a thumbnail-sized bitmap from the source, taking the rotation into account. */
    public static Bitmap createThumbnail(com.android.wallpaper.module.o_2 source, WallpaperPickerActivity wallpaperPickerActivity, int rotation, boolean alignStart) {
        Resources resources = wallpaperPickerActivity.getResources();
        Point point = new Point(resources.getDimensionPixelSize(R.dimen.wallpaperThumbnailWidth), resources.getDimensionPixelSize(R.dimen.wallpaperThumbnailHeight));
        int thumbWidth = point.x;
        int thumbHeight = point.y;
        Point size = source.getSize();
        // A source that reports no size gives a null thumbnail, so callers must handle null.
        if (size == null) return null;
        Matrix matrix = new Matrix();
        // Rotating the size vector swaps width and height for quarter turns. For example, size
        // (1000, 500) at 90 degrees maps to (-500, 1000), and taking absolute values gives (500,
        // 1000).
        matrix.setRotate(rotation);
        float[] bounds = {size.x, size.y};
        matrix.mapPoints(bounds);
        bounds[0] = Math.abs(bounds[0]);
        bounds[1] = Math.abs(bounds[1]);
        return source.decodeCrop(thumbWidth, thumbHeight, com.bumptech.glide.f.getCropRect((int) bounds[0], (int) bounds[1], thumbWidth, thumbHeight, alignStart), rotation);
    }
}
