/*
 * An ItemInfo that can be sent in a Parcel. Its type and cell fields go as one ContentValues
 * block, followed by the user handle, spanCount, minSpan and an extras Parcelable. The constructor
 * reads these in exactly the order writeToParcel writes them, and CREATOR delegates to
 * ModelCreator.
 */
package com.t.launcher.util;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import app.parcel.ModelCreator;

import com.welrovan.ItemInfo;

import launcher.apps.UserHandleWrapper;

public class PendingRequestArgs extends ItemInfo implements Parcelable {
	public final int spanCount;
	public final int minSpan;
	public final Parcelable extras;

	public PendingRequestArgs(Parcel in) {
		// The ContentValues block is read first because writeToParcel writes it first. The fields
		// below are then taken from it by key.
		ContentValues values = ContentValues.CREATOR.createFromParcel(in);

		// getAsInteger and getAsLong return boxed values, so a missing key throws
		// NullPointerException when the value is unboxed into these fields.
		itemType = values.getAsInteger("itemType");
		container = values.getAsLong("container");
		screenId = values.getAsLong("screen");
		cellX = values.getAsInteger("cellX");
		cellY = values.getAsInteger("cellY");
		spanX = values.getAsInteger("spanX");
		spanY = values.getAsInteger("spanY");

		user = new UserHandleWrapper((UserHandle) in.readParcelable(null));
		spanCount = in.readInt();
		minSpan = in.readInt();
		// A null class loader makes readParcelable use the default loader.
		extras = in.readParcelable(null);
	}

	public static final Creator<PendingRequestArgs> CREATOR = new ModelCreator(27);

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		ContentValues values = new ContentValues();
		writeToValues(values);

		// This write order (values, user handle, spanCount, minSpan, extras) must match the reads
		// in the Parcel constructor.
		values.writeToParcel(dest, flags);
		dest.writeParcelable(user.userHandle, flags);
		dest.writeInt(spanCount);
		dest.writeInt(minSpan);
		dest.writeParcelable(extras, flags);
	}
}
