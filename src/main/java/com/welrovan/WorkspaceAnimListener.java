/*
 * Keeps Workspace.transitionProgress in step with one animator: 0 at the start, the animated
 * fraction on each frame, and 1 at the end. At the start it also prepares the transition when
 * transitionState is 2. At the end it clears inTransition and turns off child layers.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class WorkspaceAnimListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final Workspace workspace;

    public WorkspaceAnimListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Workspace workspace = this.workspace;
        workspace.transitionProgress = valueAnimator.getAnimatedFraction();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Workspace workspace = this.workspace;
        if (workspace.transitionState == 2) {
            workspace.prepareTransition();
        }
        Workspace workspace2 = this.workspace;
        workspace2.transitionProgress = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Workspace workspace = this.workspace;
        workspace.inTransition = false;
        workspace.setChildLayersEnabled(false);
        Workspace workspace2 = this.workspace;
        // An animator also calls onAnimationEnd after cancel, so a canceled run still leaves
        // progress at 1.
        workspace2.transitionProgress = 1.0f;
    }
}
