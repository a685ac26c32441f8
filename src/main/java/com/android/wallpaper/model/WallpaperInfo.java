package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.image.ImageSource;
import preview.PreviewIntentFactory;

/**
 * One wallpaper the picker can show and set: where its image comes from, what to say about it
 * (title, attribution lines, collection, action link) and how its preview screen is opened.
 */
public abstract class WallpaperInfo implements Parcelable {

    public WallpaperInfo() {
    }

    public WallpaperInfo(Parcel in) {
    }

    public String getTitle(Context context) {
        return null;
    }

    public int getTitleResId() {
        return 0;
    }

    public int getIconResId() {
        return 0;
    }

    /** Title, author and source lines shown with the wallpaper. */
    public abstract List getAttributions(Context context);

    public String getActionUrl(Context context) {
        return null;
    }

    public int getActionResId() {
        return 0;
    }

    public int getActionLabelRes() {
        return 0;
    }

    public int getActionIconRes() {
        return 0;
    }

    public String getCollectionId(Context context) {
        return null;
    }

    /** The id of the wallpaper where it came from, when it has one. */
    public String getRemoteId() {
        return null;
    }

    public String getWallpaperId() {
        return null;
    }

    /** The key a decoded preview of this wallpaper is cached under. */
    public String getKey(Context context) {
        String id = getWallpaperId();
        if (id == null) {
            id = getRemoteId();
        }
        return id != null ? id : getClass().getSimpleName() + ":" + getTitle(context);
    }

    /** 1 when the wallpaper may be backed up with the device, 0 when not. */
    public int getBackupPermission() {
        return 1;
    }

    /** The full-size image. */
    public abstract ImageSource resolveWallpaper(Context context);

    /** The image for thumbnails and previews. */
    public abstract ImageSource getThumbnailAsset(Context context);

    /** Opens the wallpaper's full-screen preview for a result. */
    public abstract void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
