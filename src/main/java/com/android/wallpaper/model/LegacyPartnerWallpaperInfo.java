/*
 * Models a wallpaper stored as files in the partner's legacy wallpaper directory. The thumbnail
 * and full image are LegacyFileAsset objects built lazily from thumbnailFileName and fileName.
 * Both use one directory, looked up once from the partner provider. When no directory exists, each
 * asset wraps a null file. Attribution and collection id come from string resources, and
 * writeToParcel appends the two file names after the superclass state.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

import com.android.wallpaper.module.FileUtils;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import image.LegacyFileAsset;
import app.image.ImageSource;
import preview.PreviewIntentFactory;

/**
 * Resource and metadata about legacy partner wallpapers which are stored in the partner
 * directory.
 */
public class LegacyPartnerWallpaperInfo extends WallpaperInfo {

    public String thumbnailFileName;
    public String fileName;
    public File directory;
    /**
     * A separate flag records that the lookup has run, so a null directory is remembered and the
     * provider is not asked again.
     */
    public boolean directoryResolved;

    public LegacyFileAsset thumbnailAsset;
    public LegacyFileAsset fullAsset;

    public LegacyPartnerWallpaperInfo() {
    }

    public LegacyPartnerWallpaperInfo(Parcel in) {
        super(in);
    }

    @Override
    public List getAttributions(Context context) {
        return Arrays.asList(
                context.getResources().getString(R.string.on_device_wallpaper_title));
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
        if (thumbnailAsset == null) {
            // Whichever getter runs first resolves the directory, and the other reuses the result.
            if (!directoryResolved) {
                directory = FileUtils.getInstance().getPartnerProvider(context).
                        getLegacyWallpaperDirectory();
                directoryResolved = true;
            }
            // With no directory the asset gets a null file. With a directory d and the name t.jpg,
            // it gets d/t.jpg.
            File thumbnailFile = directory == null
                    ? null
                    : new File(directory, thumbnailFileName);
            thumbnailAsset = new LegacyFileAsset(thumbnailFile);
        }

        return thumbnailAsset;
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (fullAsset == null) {
            if (!directoryResolved) {
                directory = FileUtils.getInstance().getPartnerProvider(context).
                        getLegacyWallpaperDirectory();
                directoryResolved = true;
            }
            // This uses the same rule as the thumbnail, but with fileName.
            File fullFile = directory == null
                    ? null
                    : new File(directory, fileName);
            fullAsset = new LegacyFileAsset(fullFile);
        }

        return fullAsset;
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        activity.startActivityForResult(factory.newIntent(activity, this), requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The directory, its flag and both assets are not written, so on the receiving side they
        // are resolved when the getters first run.
        dest.writeString(thumbnailFileName);
        dest.writeString(fileName);
    }

    public static final Parcelable.Creator<LegacyPartnerWallpaperInfo> CREATOR =
            new ModelCreator(12);
}
