/*
 * Animator listener for a LibraryController pull animation in one of two directions. On start, the
 * left pull dispatches the launcher's transition prepare and start to the apps tab host. On an end
 * that was not cancelled, it finishes the pull, cleans up the controller's animation and sets the
 * detector to state 1. The right pull also detaches and hides the blur view.
 */
package com.welrovan.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.AppsCustomizeTabHost;

public final class LibraryAnimationListener extends AnimatorListenerAdapter
{
	public boolean cancelled;
	// 0 runs the left pull, any other value the right pull
	public final int mode;
	public final LibraryController controller;

	public LibraryAnimationListener(final LibraryController controller, final int mode)
	{
		this.mode = mode;
		this.controller = controller;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		switch (this.mode)
		{
		case 0:
			super.onAnimationStart(animation);
			final LibraryController controller = this.controller;
			if (controller.mLibraryImpl instanceof AppsCustomizeTabHost)
			{
				controller.mLauncher.dispatchTransitionPrepare(controller.mAppsCustomizeTabHost, true, false);
				// sSuppressCling is true only while the transition start is dispatched, and is
				// reset right after.
				AppsCustomizeTabHost.sSuppressCling = true;
				controller.mLauncher.dispatchTransitionStart(controller.mAppsCustomizeTabHost, true, false);
				AppsCustomizeTabHost.sSuppressCling = false;
			}
			return;
		default:
			super.onAnimationStart(animation);
			return;
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		switch (this.mode)
		{
		case 0:
			super.onAnimationCancel(animation);
			// Cancellation is only recorded here, and onAnimationEnd, which still follows a
			// cancel, reads it to skip the finishing steps.
			cancelled = true;
			return;
		default:
			super.onAnimationCancel(animation);
			cancelled = true;
			return;
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		final int mode = this.mode;
		super.onAnimationEnd(animation);
		// cancelled is never cleared in this class, so once it is set, every later end on this
		// listener skips the finishing steps.
		final boolean cancelled = this.cancelled;
		final LibraryController controller = this.controller;
		switch (mode)
		{
		case 0:
			if (!cancelled)
			{
				controller.finishPullLeft();
				LibraryController.cleanUpAnimationFor(controller);
				LibraryController.getDetector(controller).setState(1);
			}
			return;
		default:
			if (!cancelled)
			{
				controller.finishPullRight();
				LibraryController.cleanUpAnimationFor(controller);
				LibraryController.getDetector(controller).setState(1);
				// The blur view is removed from its parent when it has one, and is set to GONE
				// either way.
				final ViewGroup viewGroup = (ViewGroup) LibraryController.getBlurView(controller).getParent();
				if (viewGroup != null)
				{
					viewGroup.removeView(LibraryController.getBlurView(controller));
				}
				LibraryController.getBlurView(controller).setVisibility(View.GONE);
			}
			return;
		}
	}
}
