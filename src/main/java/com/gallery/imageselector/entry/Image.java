package com.gallery.imageselector.entry;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video found by MediaLoadTask. For a video, id holds its duration; for a picture
 * it is 1. The parcel carries path, time, name and id in that order; isSelected stays behind.
 */
public class Image implements Parcelable {
    public String path;
    public long time;
    public String name;
    public long id;
    public Uri uri;
    public boolean isSelected;

    public Image() {
    }

    public Image(String path, long time, String name, long id, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.id = id;
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeLong(id);
    }

    private Image(Parcel in) {
        this.path = in.readString();
        this.time = in.readLong();
        this.name = in.readString();
        this.id = in.readLong();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
