package com.welrovan.widget;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.Launcher;

/**
 * The "swipe up for the apps" hint over the dock: hintView moves from startView to endView while
 * animator runs. The drawer removes it once opened and keeps the time in KEY_AFFORDANCE_EXIT_TIME_STAMP.
 */
public final class SwipeAffordance extends FrameLayout {
    public final Launcher launcher;
    public final AnimatorSet animator = new AnimatorSet();
    public View hintView;
    public View startView;
    public View endView;
    public long exitTimeStamp;

    public SwipeAffordance(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
    }

    /** Puts the hint back at its start, fully shown. */
    public void reset() {
        if (hintView != null) {
            hintView.setTranslationY(0f);
            hintView.setAlpha(1f);
        }
    }
}
