package com.android.customization.model.grid;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.ModelCreator;

/** One home screen grid the picker offers, named by its size (such as "4x5"). */
public final class GridOption implements Parcelable {
    public final String name;
    public final boolean isCurrent;

    public GridOption(String name, boolean isCurrent) {
        this.name = name;
        this.isCurrent = isCurrent;
    }

    public GridOption(Parcel in) {
        this(in.readString(), in.readInt() == 1);
    }

    /** Two options are the same grid when their names match. */
    @Override
    public boolean equals(Object other) {
        return other instanceof GridOption && TextUtils.equals(name, ((GridOption) other).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(isCurrent ? 1 : 0);
    }

    public static final Parcelable.Creator<GridOption> CREATOR = new ModelCreator(6);
}
