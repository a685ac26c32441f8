/*
 * Recreates TwoNumberPickerPreference.SavedState from a parcel: the base constructor reads the
 * superclass state, then the next string is taken as the saved "first x second" value, in the
 * order writeToParcel wrote them.
 */
package com.t.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public TwoNumberPickerPreference.SavedState createFromParcel(Parcel in) {
        TwoNumberPickerPreference.SavedState myState = new TwoNumberPickerPreference.SavedState(in);
        myState.savedValue = in.readString();
        return myState;
    }

    @Override
    public TwoNumberPickerPreference.SavedState[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}
