/*
 * Drives a folder icon's preview background around a FolderRingAnimator's animation, depending on
 * type. With type 0, the start of the animation hides the preview background unless the folder is
 * open. With type 1, the end removes the ring from its CellLayout's folderRings, redraws the
 * layout and shows the background again. Other type values fall back to the adapter's behaviour.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;

public final class FolderIconAnimatorListener extends AnimatorListenerAdapter {

	public final FolderRingAnimator target;
	public final int type;

	public FolderIconAnimatorListener(
			FolderRingAnimator target, int type) {
		super();
		this.type = type;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch (type) {
		case 0:
			FolderIcon fi = target.folderIcon;
			if (fi != null && !fi.mFolderInfo.opened
					&& fi.mPreviewBackground != null) {
				fi.mPreviewBackground.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			super.onAnimationStart(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (type) {
		case 1:
			FolderRingAnimator info = target;
			CellLayout cl = info.cellLayout;
			if (cl != null) {
				ArrayList<FolderRingAnimator> rings = cl
						.folderRings;
				// The ring is removed only while still listed, and the layout is invalidated even
				// if it was not listed.
				if (rings.contains(info)) {
					rings.remove(info);
				}
				cl.invalidate();
			}
			FolderIcon fi = info.folderIcon;
			if (fi != null && fi.mPreviewBackground != null) {
				fi.mPreviewBackground.setVisibility(View.VISIBLE);
			}
			break;
		default:
			super.onAnimationEnd(animation);
		}
	}
}
