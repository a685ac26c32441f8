package com.welrovan;

import android.view.View;

/**
 * One runnable for small follow-up actions posted to a view or handler; kind picks the action and
 * what target is. Kind 14 redraws a drawer or edit-mode icon after its pressed state was unlocked.
 */
public final class LauncherActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public LauncherActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 14:
                ((View) this.target).refreshDrawableState();
                return;
            default:
                return;
        }
    }
}
