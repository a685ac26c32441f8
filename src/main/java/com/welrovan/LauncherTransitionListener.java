/*
 * Finishes a transition between the apps tab host and the workspace. When the animator ends, it
 * hides the host and reports the transition end for both views to the launcher. It then runs the
 * optional callback, and only after that tells the workspace the transition is finished.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class LauncherTransitionListener extends AnimatorListenerAdapter {
	public final Launcher launcher;
	public final View host;
	public final View workspace;
	public final Runnable onEnd;

	public LauncherTransitionListener(Launcher launcher,
			AppsCustomizeTabHost host, Workspace workspace, Runnable onEnd) {
		this.launcher = launcher;
		this.host = host;
		this.workspace = workspace;
		this.onEnd = onEnd;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		host.setVisibility(View.GONE);
		launcher.dispatchTransitionEnd(host, true, true);
		launcher.dispatchTransitionEnd(workspace, true, true);
		if (onEnd != null) {
			onEnd.run();
		}
		launcher.workspace.onTransitionFinished();
		launcher.workspace.getClass();
	}
}
