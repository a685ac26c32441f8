package tasks;

import android.view.View;

import app.launcher.controller.AnimatorHolder;

/**
 * Posted to a holder's UI handler (TaskHolder.postRefresh): kind 21 redraws the holder's views on
 * the UI thread.
 */
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 21) {
            AnimatorHolder holder = (AnimatorHolder) target;
            if (holder.root != null) {
                holder.root.invalidate();
            }
            if (holder.imageViews != null) {
                for (View view : holder.imageViews) {
                    view.invalidate();
                }
            }
        }
    }
}
