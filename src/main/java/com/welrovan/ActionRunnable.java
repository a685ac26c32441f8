/*
 * A Runnable that stores up to four objects and a flag, with its kind set by the constructor that
 * ran; run casts the fields back according to that kind. Kind 0 finishes a launcher state
 * transition, kind 1 delivers update lists to the launcher callbacks, and kind 2 prepares view
 * layers and then starts an animation set. Kinds 0 and 2 return early if their animation is no
 * longer the owner's current one. Kind 1 returns early if the model's callbacks have changed or
 * been released, so a runnable posted before a change does nothing.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.view.View;

import transitions.AnimationTarget;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ActionRunnable implements Runnable {
    /**
     * Only 0, 1 and 2 are set by the constructors, and run treats any value other than 0 and 1 as
     * kind 2.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    /**
     * second holds the apps pane and third holds the workspace; run passes flag to both
     * transition-end calls.
     */
    public ActionRunnable(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost appsPane, float opacity, Workspace workspace, boolean animate) {
        this.kind = 0;

        this.owner = launcher;
        this.first = animatorSet;
        this.second = appsPane;
        this.third = workspace;
        this.flag = animate;
    }

    public ActionRunnable(LauncherHolder launcherModel, LauncherItemRef activity, ArrayList results, ArrayList removed, boolean runImmediate) {
        this.kind = 1;

        this.owner = launcherModel;
        this.first = activity;
        this.second = results;
        this.third = removed;
        this.flag = runImmediate;
    }

    /**
     * second holds a map from each view to an integer layer marker. flag is always true here and
     * becomes the second argument of dispatchTransitionEnd.
     */
    public ActionRunnable(AnimationTarget transition, AnimatorSet anim, Workspace viewgroup, HashMap hashMap) {
        this.kind = 2;

        this.owner = transition;
        this.first = anim;
        this.third = viewgroup;
        this.flag = true;
        this.second = hashMap;
    }

    @Override
    public final void run() {
        LauncherItemRef callbacks = null;
        Object second = this.second;
        boolean flag = this.flag;
        Object third = this.third;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                Launcher launcher = (Launcher) owner;
                // Only finish the transition if it is still the current one.
                if (launcher.stateAnimation != (AnimatorSet) first) {
                    return;
                }
                AppsCustomizeTabHost appsPane = (AppsCustomizeTabHost) second;
                Launcher.prepareAppsPane(appsPane);
                // The workspace is notified first and then the apps pane, each with the same flag.
                launcher.dispatchTransitionEnd((View) third, flag, false);
                launcher.dispatchTransitionEnd(appsPane, flag, false);
                AnimatorSet stateAnimation = launcher.stateAnimation;
                HashSet sets = AnimatorHelper.sets;
                // The draw listener receives the state animation as it stands at this point in
                // run.
                appsPane.getViewTreeObserver().addOnDrawListener(new DrawListener(stateAnimation, appsPane));
                return;
            }
            case 1: {
                LauncherHolder holder = (LauncherHolder) owner;
                LauncherModel model = (LauncherModel) holder.model;
                Reference callbacksRef = model.callbacksRef;
                if (callbacksRef != null) {
                    callbacks = (LauncherItemRef) callbacksRef.get();
                }

                LauncherItemRef expected = (LauncherItemRef) first;
                // Identity comparison: the update is bound only if the model still holds the same
                // callbacks object that was captured when this was built.
                if (expected != callbacks) {
                    return;
                }

                // If both the captured callbacks and the current callbacks are null, the identity
                // check passes, so this return stops the call on null.
                if (callbacks == null) {
                    return;
                }

                ((Launcher) expected).bindUpdates((ArrayList) second, (ArrayList) third, flag);
                return;
            }
            default: {
                AnimationTarget transition = (AnimationTarget) owner;
                AnimatorSet current = (AnimatorSet) transition.currentAnimation;
                AnimatorSet animation = (AnimatorSet) first;
                if (current != animation) {
                    return;
                }

                transition.dispatchTransitionEnd((View) third, flag, true);
                HashMap layerViews = (HashMap) second;
                for (View view : (Set<View>) layerViews.keySet()) {
                    // Views marked 1 get layer type 2, the hardware layer.
                    if (((Integer) layerViews.get(view)).intValue() == 1) {
                        view.setLayerType(2, null);
                    }

                    // buildLayer needs an attached view, so detached views keep their layer type
                    // but no layer is built in advance.
                    if (LauncherConfig.canBuildLayer && view.isAttachedToWindow()) {
                        view.buildLayer();
                    }
                }

                // The animation starts only after every view's layer has been prepared.
                animation.start();
                return;
            }
        }
    }
}
