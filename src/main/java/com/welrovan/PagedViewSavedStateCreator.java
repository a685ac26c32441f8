/*
 * Rebuilds PagedView2.SavedState from a parcel, then reads the current page from the next int
 * after what the SavedState constructor consumed. The -1 default is overwritten immediately by
 * that value.
 */
package com.welrovan;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagedViewSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PagedView2.SavedState savedState = new PagedView2.SavedState(parcel);
        savedState.currentPage = -1;
        savedState.currentPage = parcel.readInt();
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PagedView2.SavedState[i];
    }
}
