/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a parcel and sizes typed arrays
 * for unparceling.
 */
package com.t.launcher.locker;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    public SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LockPatternView.SavedState[i];
    }
}
