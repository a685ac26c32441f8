/*
 * Rebuilds IconListPreference2.SavedState from a parcel: the base constructor reads the superclass
 * state first, then the next string becomes the saved value, in the order writeToParcel wrote
 * them.
 */
package com.t.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListPreference2SavedStateCreator implements Parcelable.Creator {
    @Override
    public IconListPreference2.SavedState createFromParcel(Parcel in) {
        IconListPreference2.SavedState myState = new IconListPreference2.SavedState(in);
        myState.savedValue = in.readString();
        return myState;
    }

    @Override
    public IconListPreference2.SavedState[] newArray(int size) {
        return new IconListPreference2.SavedState[size];
    }
}
