/*
 * Describes a still wallpaper in a system package, named by resource name rather than id. Drawable
 * ids are looked up by name in that package when an image source is first needed. The thumbnail
 * uses "NAME_thumbnail" when the package has it and otherwise reuses the full image source.
 * Attributions and collection id are kept as given and travel with the object through parcels.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageSource;
import app.image.RawResourceSource;
import app.parcel.ModelCreator;
import preview.PreviewIntentFactory;

/**
 * A still wallpaper that a system package offers by resource name (the full image drawable and
 * its thumbnail "NAME_thumbnail" when there is one), with its title lines and collection.
 */
public class SystemStaticWallpaperInfo extends WallpaperInfo {
    public String packageName;
    public String resName;
    public String collectionId;
    /**
     * Starts as an empty list so the parcel constructor can fill it with readStringList.
     */
    public List<String> attributions = new ArrayList<>();
    public RawResourceSource fullAsset;
    public RawResourceSource thumbAsset;

    public SystemStaticWallpaperInfo(String packageName, String resName, String collectionId, List<String> attributions) {
        this.packageName = packageName;
        this.resName = resName;
        this.collectionId = collectionId;
        this.attributions = attributions;
    }

    public SystemStaticWallpaperInfo(Parcel in) {
        super(in);
        packageName = in.readString();
        resName = in.readString();
        collectionId = in.readString();
        // Fields are read in the same order writeToParcel writes them.
        in.readStringList(attributions);
    }

    private Resources resources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null resources, which drawableId turns into id 0.
            return null;
        }
    }

    private int drawableId(Resources res, String name) {
        // getIdentifier also returns 0 when the package has no drawable of that name.
        return res == null ? 0 : res.getIdentifier(name, "drawable", packageName);
    }

    @Override
    public List getAttributions(Context context) {
        return attributions;
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public String getWallpaperId() {
        // Only the resource name forms the id, so same-named resources of two packages share one
        // id.
        return resName;
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (fullAsset == null) {
            Resources res = resources(context);
            fullAsset = new RawResourceSource(res, drawableId(res, resName));
        }
        return fullAsset;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        if (thumbAsset == null) {
            Resources res = resources(context);
            int thumbId = drawableId(res, resName + "_thumbnail");
            // For resName "beach" this looks up "beach_thumbnail"; when that gives 0, the full
            // image source is resolved and stored as the thumbnail too, so both fields hold the
            // same object. The cast holds because resolveWallpaper here returns a
            // RawResourceSource.
            thumbAsset = thumbId != 0 ? new RawResourceSource(res, thumbId) : (RawResourceSource) resolveWallpaper(context);
        }
        return thumbAsset;
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        activity.startActivityForResult(factory.newIntent(activity, this), requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(resName);
        dest.writeString(collectionId);
        dest.writeStringList(attributions);
    }

    public static final Parcelable.Creator<SystemStaticWallpaperInfo> CREATOR = new ModelCreator(15);
}
