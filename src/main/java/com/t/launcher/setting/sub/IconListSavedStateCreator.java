/*
 * Recreates IconListPreference.SavedState from a parcel: the base constructor consumes the
 * superclass state, then the next string becomes the saved value; newArray sizes arrays for
 * parceling.
 */
package com.t.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListSavedStateCreator implements Parcelable.Creator {
    @Override
    public IconListPreference.SavedState createFromParcel(Parcel in) {
        IconListPreference.SavedState saved = new IconListPreference.SavedState(in);
        saved.savedValue = in.readString();
        return saved;
    }

    @Override
    public IconListPreference.SavedState[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
