/*
 * A wallpaper list holder whose click records the bound wallpaper as current on the shared setter
 * model and then opens its preview.
 */
package wallpaper.holder;

import app.databinding.WallpaperSetterContext;

import android.app.Activity;
import android.view.View;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.o_2;

import callback.ClickCallback;
import preview.ColorWrapUtils;

public final class ApplyWallpaperViewHolder extends WallpaperViewHolder implements View.OnClickListener {
    public ColorWrapUtils applyCallback;
    public WallpaperSetterContext wallpaperModel;

    public ApplyWallpaperViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        Activity fragmentActivity = activity;
        // A finishing activity stops the click before anything is fetched or stored.
        if (fragmentActivity.isFinishing()) {
            return;
        }
        ClickCallback clickCallback = o_2.getInjector().getUserEventLogger(fragmentActivity);
        wallpaperInfo.getCollectionId(fragmentActivity);
        // Calling getClass throws if the logger is null.
        clickCallback.getClass();
        WallpaperInfo info = wallpaperInfo;
        wallpaperModel.currentWallpaper = info;
        // The activity, wallpaper info and model must all be set before a click; live wallpapers
        // pass 4 and all others pass 1.
        info.startPreviewActivity(fragmentActivity, applyCallback, info instanceof LiveWallpaperInfo ? 4 : 1);
    }
}
