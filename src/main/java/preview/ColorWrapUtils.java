package preview;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;
import com.welrovan.lib.theme.WallpaperCropperActivity;

/**
 * Opens a still wallpaper in the cropper, which previews, crops and sets it; the wallpaper rides
 * along as the "wallpaper_info" extra (the image's Uri, when it has one, is the intent's data).
 */
public class ColorWrapUtils implements PreviewIntentFactory {
    public static final String EXTRA_WALLPAPER_INFO = "wallpaper_info";

    @Override
    public Intent newIntent(Context context, WallpaperInfo wallpaper) {
        return new Intent(context, WallpaperCropperActivity.class).putExtra(EXTRA_WALLPAPER_INFO, wallpaper);
    }
}
