/*
 * Lays out three views centred and sized in dp: the phone screen, the list row and the pointer. It
 * then chains four animators into one AnimatorSet. The visible changes are made by the guide.anim
 * listeners the animators report to. The set is built but not started here, and detaching stops
 * both the run and any repeats.
 */
package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import guide.anim.GuideAnimatorListener;
import guide.anim.GuideFadeEndListener;
import guide.anim.GuideScaleListener;
import guide.anim.GuideTranslateListener;

/**
 * The "choose this launcher as default" demo: a phone screen (foregroundView) with a list
 * (scrollView) that scrolls up, then a pointer that taps the launcher's row. The animation runs
 * remainingRepeats more times (GuideAnimatorListener mode 0 restarts it a second after it ends).
 */
public class GuideSetDefaultView extends FrameLayout {
    public final View foregroundView;
    public final View scrollView;
    public final ImageView pointerView;
    public AnimatorSet animatorSet;
    public int remainingRepeats = 3;

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        foregroundView = new View(context);
        foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
        // 180 by 320dp, so at density 3 this is 540 by 960px.
        addView(foregroundView, new LayoutParams((int) (180 * density), (int) (320 * density), Gravity.CENTER));
        scrollView = new View(context);
        scrollView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
        addView(scrollView, new LayoutParams((int) (160 * density), (int) (48 * density), Gravity.CENTER));
        pointerView = new ImageView(context);
        pointerView.setImageResource(R.drawable.guide_set_default_desktop_scroll_on);
        addView(pointerView, new LayoutParams((int) (32 * density), (int) (32 * density), Gravity.CENTER));
        buildAnimation(density);
    }

    private void buildAnimation(float density) {
        // Runs from 0 to -60dp over 800ms; the listener is also given -30dp and 20dp.
        ValueAnimator scroll = ValueAnimator.ofFloat(0f, -60 * density);
        scroll.addUpdateListener(new GuideTranslateListener(this, -30 * density, 20 * density));
        scroll.setDuration(800L);
        // The press shrinks from 1 to 0.8 in 200ms, and the release below brings it back in
        // another 200ms.
        ValueAnimator press = ValueAnimator.ofFloat(1f, 0.8f);
        press.addUpdateListener(new GuideScaleListener(this, 0));
        press.setDuration(200L);
        press.addListener(new GuideFadeEndListener(this, 0));
        ValueAnimator release = ValueAnimator.ofFloat(0.8f, 1f);
        release.addUpdateListener(new GuideScaleListener(this, 1));
        release.setDuration(200L);
        release.addListener(new GuideFadeEndListener(this, 1));
        // The row flashes from alpha 1 to 0.6 and back over 300ms.
        ObjectAnimator highlight = ObjectAnimator.ofFloat(scrollView, View.ALPHA, 1f, 0.6f, 1f);
        highlight.setDuration(300L);
        highlight.addListener(new GuideFadeEndListener(this, 2));
        animatorSet = new AnimatorSet();
        // One run lasts 800 + 200 + 200 + 300 = 1500ms.
        animatorSet.playSequentially(scroll, press, release, highlight);
        animatorSet.addListener(new GuideAnimatorListener(this, 0));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Zeroed before cancel() because cancelling also delivers onAnimationEnd to the set's
        // listener, which then finds no runs left.
        remainingRepeats = 0;
        animatorSet.cancel();
    }
}
