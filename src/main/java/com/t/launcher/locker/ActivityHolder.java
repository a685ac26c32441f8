/*
 * Holds the unlock activity so the fingerprint helper can reach it through a WeakReference.
 */
package com.t.launcher.locker;

public final class ActivityHolder {
    public final UnlockPatternActivity activity;

    public ActivityHolder(UnlockPatternActivity unlockPatternActivity) {
        this.activity = unlockPatternActivity;
    }
}
