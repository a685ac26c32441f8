/*
 * Turns a vertical shove gesture on the workspace into one of two swipe actions. While the shove
 * lasts, the workspace's touchState is 6, and it is reset to 0 at the end. The end handler
 * compares the current average Y with the value recorded at the start and acts only on a move of
 * more than 200 either way.
 */
package com.welrovan;

import com.t.launcher.gesture.ShoveGestureDetector;

public final class WorkspaceShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
    public final Workspace workspace;

    public float startY;

    public WorkspaceShoveListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onShove(ShoveGestureDetector detector) {
        return true;
    }

    @Override
    public final boolean onShoveBegin(ShoveGestureDetector detector) {
        workspace.touchState = 6;
        startY = detector.getPrevAverageY();
        return super.onShoveBegin(detector);
    }

    @Override
    public final void onShoveEnd(ShoveGestureDetector detector) {
        workspace.touchState = 0;

        float deltaY = detector.getCurrAverageY() - startY;
        // Example: a start of 300 and an end of 550 give 250, so action 11 runs. A move of exactly
        // 200 does nothing.
        if (deltaY > 200f) {
            workspace.performSwipeAction(11);
        } else if (deltaY < -200f) {
            workspace.performSwipeAction(10);
        }
        super.onShoveEnd(detector);
    }
}
