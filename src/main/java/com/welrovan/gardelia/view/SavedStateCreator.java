/*
 * Rebuilds DownloadProgressButton.SavedState by passing the parcel to its constructor, then
 * reading progress, state and text. The writer must write those three fields in that order.
 */
package com.welrovan.gardelia.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel source) {
        DownloadProgressButton.SavedState savedState = new DownloadProgressButton.SavedState(source );
        savedState.progress = source.readInt();
        savedState.state = source.readInt();
        savedState.text = source.readString();
        return savedState;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DownloadProgressButton.SavedState[size];
    }
}
