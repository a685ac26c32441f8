/*
 * Wraps a user-picked image Uri as a wallpaper. One SizedImageSource, made on first use and cached
 * in asset, serves as both the full image and the thumbnail, and the Uri's text is the wallpaper
 * id.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import app.image.ImageSource;
import app.image.SizedImageSource;
import app.parcel.ModelCreator;
import preview.PreviewIntentFactory;

/** A picture the user picked (a content or file Uri) as wallpaper. */
public class ImageWallpaperInfo extends WallpaperInfo {
    public Uri uri;
    public SizedImageSource asset;

    public ImageWallpaperInfo(Uri uri) {
        this.uri = uri;
    }

    public ImageWallpaperInfo(Parcel in) {
        super(in);
    }

    @Override
    public List getAttributions(Context context) {
        return Collections.emptyList();
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (asset == null) {
            asset = new SizedImageSource(context, uri);
        }
        return asset;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        // Thumbnail and full image are the same cached source, so a subclass that overrides
        // resolveWallpaper changes both.
        return resolveWallpaper(context);
    }

    @Override
    public String getWallpaperId() {
        return uri.toString();
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        // The preview intent carries the image Uri as its data.
        activity.startActivityForResult(factory.newIntent(activity, this).setData(uri), requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // uri must be non-null here and in getWallpaperId, since toString is called on it.
        dest.writeString(uri.toString());
    }

    public static final Parcelable.Creator<ImageWallpaperInfo> CREATOR = new ModelCreator(11);
}
