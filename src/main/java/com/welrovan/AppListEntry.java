package com.welrovan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * App entry that also receives loaded drawables through Glide's Target callbacks. Only
 * onResourceReady does any work. The other callbacks are no-ops, and getRequest() returns null.
 */
public final class AppListEntry extends AppInfo implements Target {
	public int sizeIndex;
	/** The entry's place in its list, -1 until it is placed. */
	public int position = -1;

	public String label;

	/** The app an advertised entry (sizeIndex 107) stands for, as the recent apps record names it. */
	public String name;

	public WeakReference iconView;

	public AppListEntry() {
		itemType = 0;
	}

	/**
	 * Copy of another AppInfo. The position is reset to -1, a null title becomes "", and the
	 * intent is a new Intent copied from the source's.
	 */
	public AppListEntry(AppInfo source) {
		super(source);
		position = -1;
		flags = 0;
		componentName = source.componentName;

		CharSequence sourceTitle = source.title;

		if (sourceTitle != null) {
			title = sourceTitle.toString();
		} else {
			title = "";
		}

		intent = new Intent(source.intent);
		flags = source.flags;
		firstInstallTime = source.firstInstallTime;
		lastUpdateTime = source.lastUpdateTime;
		iconBitmap = source.iconBitmap;
	}

	// Keeps the loaded bitmap and refreshes the icon view still bound to this entry
	@Override
	public final void onResourceReady(Object resource, Transition transition) {
		Drawable drawable = (Drawable) resource;
		// Drawables that are not bitmaps are ignored, and the previous iconBitmap is kept.
		if (drawable instanceof BitmapDrawable) {
			iconBitmap = ((BitmapDrawable) drawable).getBitmap();

			Reference reference = iconView;
			// The view is held weakly, so the icon is refreshed only while that view is still
			// alive.
			if (reference != null && reference.get() != null) {
				((PagedViewIcon) iconView.get()).applyFromInfo(this, null);
			}

		}
	}

	@Override
	public final void onLoadCleared(Drawable placeholder) {

	}

	@Override
	public final Request getRequest() {
		return null;
	}

	@Override
	public final void getSize(SizeReadyCallback callback) {

	}

	@Override
	public final void removeCallback(SizeReadyCallback callback) {

	}

	@Override
	public final void setRequest(Request request) {

	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onLoadStarted(Drawable drawable) {

	}

	@Override
	public final void onLoadFailed(Drawable placeholder) {

	}
}
