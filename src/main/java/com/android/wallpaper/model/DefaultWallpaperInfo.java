/*
 * Models the device's built-in wallpaper. The full image and the thumbnail are the same lazily
 * created BuiltInAsset. Attribution and collection id come from string resources, and the id is a
 * fixed string. No fields are added to the parcel, so writeToParcel writes only the superclass
 * state.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

import com.t.launcher.cool.R;

import java.util.Arrays;
import java.util.List;

import image.BuiltInAsset;
import app.image.ImageSource;
import preview.PreviewIntentFactory;

/**
 * Resource and metadata about the wallpaper that ships default with the device.
 */
public class DefaultWallpaperInfo extends WallpaperInfo {

    /**
     * This is created on the first resolve and then returned by both resolveWallpaper and
     * getThumbnailAsset.
     */
    public BuiltInAsset defaultWallpaper;

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (defaultWallpaper == null) {
            defaultWallpaper = new BuiltInAsset(context);
        }
        return defaultWallpaper;
    }

    @Override
    public List getAttributions(Context context) {
        // Each call returns a new one-element, fixed-size list that rejects add and remove.
        return Arrays.asList(
                context.getResources().getString(R.string.fallback_wallpaper_title));
    }

    @Override
    public int getActionResId() {
        return 0;
    }

    @Override
    public String getCollectionId(Context context) {
        return context.getString(R.string.on_device_wallpaper_collection_id);
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        return resolveWallpaper(context);
    }

    @Override
    public String getWallpaperId() {
        // Every instance returns this constant, so all of them share one wallpaper id.
        return "built-in-wallpaper";
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        activity.startActivityForResult(factory.newIntent(activity, this), requestCode);
    }

    public DefaultWallpaperInfo() {
    }

    public DefaultWallpaperInfo(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<DefaultWallpaperInfo> CREATOR =
            new ModelCreator(10);
}
