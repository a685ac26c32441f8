package tiles;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.t.launcher.cool.R;

import java.io.IOException;

import app.dispatch2.PickerItem;
import fileutil.FileUtils;

/**
 * A wallpaper stored as a drawable resource (of this app or of a theme package): its thumbnail is
 * the tile, a tap selects it, and applying sets the resource as the wallpaper as it is.
 */
public class StaticWallpaperTile extends PickerItem {
    public final Resources resources;
    public final int resId;

    public StaticWallpaperTile(Drawable thumbnail, Resources resources, int resId) {
        super(thumbnail);
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public void onTileClicked(WallpaperPickerActivity activity) {
        activity.selectTile(tileView);
    }

    @Override
    public void onApply(WallpaperPickerActivity activity) {
        try {
            FileUtils.setWallpaper(activity, resources, resId);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.set_wallpaper_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
