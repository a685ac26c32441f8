package com.gallery.imageselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selected picture with the file its crop is written to. isCropped turns true once the crop
 * app has written cropPath.
 */
public class CropBitmapItem implements Parcelable {
    public String path;
    public String cropPath;
    public boolean isCropped;
    public Uri uri;

    public CropBitmapItem() {
    }

    public CropBitmapItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cropPath);
        dest.writeByte((byte) (isCropped ? 1 : 0));
        dest.writeParcelable(uri, flags);
    }
}
