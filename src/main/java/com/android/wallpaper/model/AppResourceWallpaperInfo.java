/*
 * Describes a wallpaper stored as two drawables in another installed app, found by package name
 * and resource ids. Each image source is built from that app's resources on first request and then
 * cached, and the package name plus the full image id make up the wallpaper's id.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import app.image.ImageSource;
import app.image.RawResourceSource;
import app.parcel.ModelCreator;
import preview.PreviewIntentFactory;

/** A wallpaper shipped as drawables of an installed app (a thumbnail and a full-size image). */
public class AppResourceWallpaperInfo extends WallpaperInfo {
    public String packageName;
    public int thumbResId;
    public int fullResId;
    public RawResourceSource thumbAsset;
    public RawResourceSource fullAsset;

    public AppResourceWallpaperInfo(String packageName, int thumbResId, int fullResId) {
        this.packageName = packageName;
        this.thumbResId = thumbResId;
        this.fullResId = fullResId;
    }

    public AppResourceWallpaperInfo(Parcel in) {
        super(in);
    }

    /** The app's resources, or null once it is gone. */
    public Resources getPackageResources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed the result is null, and the image sources are
            // built with that null.
            return null;
        }
    }

    @Override
    public List getAttributions(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // The single attribution line is the app's label; when the app is not installed the
            // list is empty.
            return Collections.singletonList(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))));
        } catch (PackageManager.NameNotFoundException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        // Built on the first call and kept, so the package's resources are looked up only once.
        if (fullAsset == null) {
            fullAsset = new RawResourceSource(getPackageResources(context), fullResId);
        }
        return fullAsset;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        if (thumbAsset == null) {
            thumbAsset = new RawResourceSource(getPackageResources(context), thumbResId);
        }
        return thumbAsset;
    }

    @Override
    public String getWallpaperId() {
        // For package "a.b" and full image id 7 the id is "a.b/7".
        return packageName + "/" + fullResId;
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        activity.startActivityForResult(factory.newIntent(activity, this), requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields come first, then the package name, the thumbnail id and the full
        // image id, in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeInt(thumbResId);
        dest.writeInt(fullResId);
    }

    public static final Parcelable.Creator<AppResourceWallpaperInfo> CREATOR = new ModelCreator(8);
}
