package com.android.customization.model.shape;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

/**
 * An icon shape of the picker: its key (the shape's name), the overlay it brings for the
 * content (0 none) and the back icon drawn under it.
 */
public class IconShapeOption implements Parcelable {
    public static final Parcelable.Creator<IconShapeOption> CREATOR = new ModelCreator(25);

    public String key;
    public int contentOverlay;
    public String backIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    /** In the order ModelCreator reads it back. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeInt(contentOverlay);
        parcel.writeString(backIcon);
    }
}
