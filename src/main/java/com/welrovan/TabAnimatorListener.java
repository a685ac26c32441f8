/*
 * Finishes the tab cross-fade started by DelayedTabRunnable mode 0, whose target is the apps tab
 * host.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TabAnimatorListener extends AnimatorListenerAdapter {

	public final int mode;
	public final DelayedTabRunnable owner;

	public TabAnimatorListener(DelayedTabRunnable owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// Mode 0 follows the buffer fade-out, so cancel and end both hide and empty the buffer;
		// mode 1 does nothing extra on cancel.
		switch (mode) {
		case 0:
			((AppsCustomizeTabHost) this.owner.target).animationBuffer.setVisibility(View.GONE);
			((AppsCustomizeTabHost) this.owner.target).animationBuffer.removeAllViews();
			break;
		default:
			super.onAnimationCancel(animation);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (mode) {
		case 0:
			AppsCustomizeTabHost host = (AppsCustomizeTabHost) this.owner.target;
			host.animationBuffer.setVisibility(View.GONE);
			((AppsCustomizeTabHost) this.owner.target).animationBuffer.removeAllViews();
			break;
		default:
			// Mode 1 follows the fade-in and selects and focuses the current page once that
			// animation ends.
			host = (AppsCustomizeTabHost) this.owner.target;
			host.pagedView.onPageSelected(host.pagedView.currentPage);
			host.pagedView.requestFocus();
		}
	}
}
