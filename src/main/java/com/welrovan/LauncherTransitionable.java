package com.welrovan;

/**
 * A view that takes part in the launcher's change between the workspace, the drawer and edit
 * mode: told before the change (prepare), when its animation starts, at each step and at the end.
 */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace);

    default void onLauncherTransitionStep(float progress) {
    }

    void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace);
}
