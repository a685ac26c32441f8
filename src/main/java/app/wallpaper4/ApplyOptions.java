package app.wallpaper4;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;

import preview.ColorWrapUtils;

/**
 * The picker's preview request, changed in place before each preview: enabled lets the preview
 * apply the wallpaper, selected tells that it is the one set now.
 */
public class ApplyOptions extends ColorWrapUtils {
    public boolean enabled;
    public boolean selected;

    @Override
    public Intent newIntent(Context context, WallpaperInfo wallpaper) {
        return super.newIntent(context, wallpaper).putExtra("apply_enabled", enabled).putExtra("is_selected", selected);
    }
}
