/*
 * Splits an animator's Float value p into opposing progresses, 1 - p and p; at p = 0.25,
 * onProgress gets 0.75 and 0.25.
 */
package com.welrovan;

import android.animation.ValueAnimator;

public abstract class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public abstract void onProgress(float toWorkspaceProgress,
			float toOverviewProgress);

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float progress = ((Float) animation.getAnimatedValue()).floatValue();
		this.onProgress(1.0f - progress, progress);
	}
}
