package com.android.customization.model.stroke;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

/**
 * The icon stroke setting: whether icons get an outline, whether its colour is a custom one and
 * which colour; themeAccent draws it in the theme's accent instead. Stored as JSON (Gson) in the
 * settings provider and passed on in parcels.
 */
public class IconStrokeOption implements Parcelable {
    public static final Parcelable.Creator<IconStrokeOption> CREATOR = new ModelCreator(28);

    public boolean strokeEnabled;
    public boolean customColor;
    public int strokeColor = -1;
    public boolean themeAccent;

    public IconStrokeOption() {
    }

    // Leaves the fields at their defaults; the parcel creator fills them in.
    public IconStrokeOption(int unused) {
    }

    public boolean isStroked() {
        return strokeEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // ModelCreator kind 28 reads these back in this order, the booleans as ints.
        parcel.writeInt(strokeEnabled ? 1 : 0);
        parcel.writeInt(customColor ? 1 : 0);
        parcel.writeInt(strokeColor);
        parcel.writeInt(themeAccent ? 1 : 0);
    }
}
