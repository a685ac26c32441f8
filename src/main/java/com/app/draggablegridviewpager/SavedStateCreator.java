/*
 * Rebuilds DraggableGridViewPager.SavedState from a Parcel and creates typed arrays of it for
 * Android's state restoration.
 */
package com.app.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    public SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        DraggableGridViewPager.SavedState ss = new DraggableGridViewPager.SavedState(source);
        // Read right after the superclass state, so it must be written at the same position.
        ss.currentPage = source.readInt();
        return ss;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DraggableGridViewPager.SavedState[size];
    }
}
