/*
 * Describes a wallpaper whose thumbnail and full image are drawables of the partner customization
 * package, addressed by resource id. Each image source takes the partner provider's resources when
 * it is first built and is then cached. Attribution and collection are fixed strings from this
 * app's resources, so all partner wallpapers share one collection.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.wallpaper.module.FileUtils;
import com.t.launcher.cool.R;

import java.util.Collections;
import java.util.List;

import app.image.ImageSource;
import app.image.RawResourceSource;
import app.parcel.ModelCreator;
import preview.PreviewIntentFactory;

/** A wallpaper in the resources of the device maker's partner customization package. */
public class PartnerWallpaperInfo extends WallpaperInfo {
    public int thumbResId;
    public int fullResId;
    public RawResourceSource thumbAsset;
    public RawResourceSource fullAsset;

    public PartnerWallpaperInfo(int thumbResId, int fullResId) {
        this.thumbResId = thumbResId;
        this.fullResId = fullResId;
    }

    public PartnerWallpaperInfo(Parcel in) {
        super(in);
    }

    private Resources partnerResources(Context context) {
        // These are the resources that FileUtils' partner provider holds; the ids refer to that
        // package, not this app.
        return FileUtils.getInstance().getPartnerProvider(context).resources;
    }

    @Override
    public List getAttributions(Context context) {
        // Every partner wallpaper shows the same single attribution line.
        return Collections.singletonList(context.getString(R.string.on_device_wallpaper_title));
    }

    @Override
    public String getCollectionId(Context context) {
        return context.getString(R.string.on_device_wallpaper_collection_id);
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (fullAsset == null) {
            fullAsset = new RawResourceSource(partnerResources(context), fullResId);
        }
        return fullAsset;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        // Built on the first call and reused after.
        if (thumbAsset == null) {
            thumbAsset = new RawResourceSource(partnerResources(context), thumbResId);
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
        // Written after the base fields, thumbnail id before full image id.
        dest.writeInt(thumbResId);
        dest.writeInt(fullResId);
    }

    public static final Parcelable.Creator<PartnerWallpaperInfo> CREATOR = new ModelCreator(14);
}
