/*
 * Describes the wallpaper currently set on the device. The title, attributions and collection id
 * come from constructor arguments; title and icon ids of 0 fall back to the stock explore
 * resources. resolveWallpaper builds an image source once and caches it. For sourceType 1 without
 * ClickCallback support that source is a built-in asset. Otherwise it reads the WallpaperManager
 * file selected by sourceType. The thumbnail is the same object. writeToParcel appends the fields
 * after the superclass state.
 */
package com.android.wallpaper.model;

import compat.ClickCallback;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

import com.android.wallpaper.module.FileUtils;
import com.t.launcher.cool.R;

import java.util.List;

import image.BuiltInAsset;
import app.image.ImageSource;
import image.WallpaperManagerAsset;
import preview.PreviewIntentFactory;
import wallpaper.WallpaperManagerCompat;

public class CurrentWallpaperInfoVN extends WallpaperInfo {

    /**
     * This must hold only strings, since writeToParcel writes it with writeStringList.
     */
    public List attributions;
    public int sourceType;
    public ImageSource cachedWallpaper;
    public int titleResId;
    public int iconResId;
    public String title;
    public String collectionId;

    public CurrentWallpaperInfoVN(List attributions,String title, int titleResId,
                                  int iconResId,String collectionId, int sourceType) {
        this.attributions = attributions;
        this.sourceType = sourceType;
        this.title = title;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.collectionId = collectionId;
    }

    public CurrentWallpaperInfoVN(Parcel in) {
        super(in);
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public int getTitleResId() {
        // Zero means unset; for example, titleResId 0 yields R.string.explore.
        return titleResId != 0 ? titleResId : R.string.explore;
    }

    @Override
    public int getIconResId() {
        return iconResId != 0 ? iconResId : R.drawable.ic_explore_24px;
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public List getAttributions(Context context) {
        return attributions;
    }

    @Override
    public String getActionUrl(Context context) {
        return null;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        return resolveWallpaper(context);
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        // The source is built on the first call and reused afterwards, even if the system
        // wallpaper has changed since.
        if (cachedWallpaper == null) {
            int wallpaperId = sourceType;
            // With sourceType 1, the built-in asset is used when
            // ClickCallback.isSupported(context) is false. When it is true, control continues to
            // the WallpaperManager path like any other value.
            if (wallpaperId == 1) {
                FileUtils.getInstance().getPreferences(context);
                if (!ClickCallback.isSupported(context)) {
                    cachedWallpaper = new BuiltInAsset(context);
                    return cachedWallpaper;
                }
            }
            WallpaperManagerAsset asset = new WallpaperManagerAsset();
            asset.wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperManagerCompat compat = asset.wallpaperManagerCompat =
                    WallpaperManagerCompat.getInstance(context);
            // sourceType doubles as the "which" selector for both the asset and the compat file
            // lookup.
            asset.which = wallpaperId;
            asset.wallpaper = compat.getWallpaperFile(wallpaperId);
            cachedWallpaper = asset;
        }
        return cachedWallpaper;
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        activity.startActivityForResult(factory.newIntent(activity, this), requestCode);
    }

    @Override
    public String getWallpaperId() {
        // Every instance returns this same fixed id, so ids cannot tell two current-wallpaper
        // entries apart.
        return "unknown_current_wallpaper_id";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The write order is list, sourceType, title, collectionId, titleResId, iconResId, and any
        // reader must use the same order. cachedWallpaper is not written.
        dest.writeStringList(attributions);
        dest.writeInt(sourceType);
        dest.writeString(title);
        dest.writeString(collectionId);
        dest.writeInt(titleResId);
        dest.writeInt(iconResId);
    }

    public static final Parcelable.Creator<CurrentWallpaperInfoVN> CREATOR =
            new ModelCreator(9);
}
