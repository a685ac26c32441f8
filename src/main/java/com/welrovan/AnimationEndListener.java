/*
 * Finishes one of two view transitions when an animation ends, chosen by which constructor built
 * the listener. Mode 0 hides the Launcher's apps host, reports the end for it and for the
 * workspace, may restore the host's transform, then runs the end action and tells the workspace.
 * Mode 1 reports the end to an AnimationTarget, runs the task, resets the layers of flagged views
 * and clears the target's current animation. The generic fields hold different types in each mode,
 * and onAnimationEnd casts them back.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import transitions.AnimationTarget;

import java.util.HashMap;
import java.util.Set;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final View view;
    public final boolean visible;
    public final Object extra;
    public final int mode;
    public final Runnable endAction;

    public AnimationEndListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, boolean z, Workspace workspace, Runnable runnable) {
        this.mode = 0;
        this.target = launcher;
        this.view = appsCustomizeTabHost;
        this.visible = z;
        this.extra = workspace;
        this.endAction = runnable;
    }

    public AnimationEndListener(AnimationTarget animationTarget, Workspace workspace, LauncherTask task, HashMap hashMap) {
        this.mode = 1;
        this.target = animationTarget;
        this.view = workspace;
        // Mode 1 takes no visibility argument, so onTransitionEnd always receives true.
        this.visible = true;
        this.endAction = task;
        this.extra = hashMap;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                this.view.setVisibility(View.GONE);
                Launcher launcher = (Launcher) this.target;
                launcher.dispatchTransitionEnd(this.view, this.visible, true);
                launcher.dispatchTransitionEnd((View) this.extra, this.visible, true);
                // The host's transform is restored only outside layout mode 1 with slide
                // transitions on, and only if a stored translation other than -1 exists or the
                // host is still scaled. The scrim is cleared at the same time.
                if (1 != launcher.workspace.layoutMode && Launcher.slideTransition && (launcher.transitionTranslationY != -1.0f || this.view.getScaleX() != 1.0f)) {
                    this.view.setTranslationY(launcher.transitionTranslationY);
                    this.view.setAlpha(1.0f);
                    this.view.setScaleX(1.0f);
                    this.view.setScaleY(1.0f);
                    launcher.appsCustomizeTabHost.scrim.setAlpha(0.0f);
                }
                if (this.endAction != null) {
                    this.endAction.run();
                }
                launcher.workspace.onTransitionFinished();
                return;
            default:
                AnimationTarget animationTarget = (AnimationTarget) this.target;
                animationTarget.onTransitionEnd(this.view, this.visible);
                if (this.endAction != null) {
                    this.endAction.run();
                }
                HashMap hashMap = (HashMap) this.extra;
                // Only views mapped to 1 get layer type 0 (LAYER_TYPE_NONE); views with any other
                // value keep their layer.
                for (View view : (Set<View>) hashMap.keySet()) {
                    if (((Integer) hashMap.get(view)).intValue() == 1) {
                        view.setLayerType(0, null);
                    }
                }
                animationTarget.currentAnimation = null;
        }
    }
}
