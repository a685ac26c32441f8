/*
 * Shows a dimmed overlay whose root is built in code: a tip and a GuideSetDefaultView inside a
 * container. The container starts fully transparent, and onCreate only builds the two animators
 * without starting them. Starting is left to the delayed DispatchRunnable.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.t.launcher.cool.R;

import app.dispatch.DispatchRunnable;

/**
 * The guide shown over the system's "default home" screen: a tip and the demo of choosing this
 * launcher. Tapping anywhere closes it.
 */
public class GuideSetDefaultActivity extends Activity implements View.OnClickListener {
    public View guideContainer;
    public GuideSetDefaultView guideView;
    public Animator introAnimator;
    public Animator guideAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Black at alpha 0x99, about 60% opaque, so the system screen shows through.
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(this);
        FrameLayout container = new FrameLayout(this);
        // Hidden until something raises its alpha; nothing here does.
        container.setAlpha(0f);
        TextView tip = new TextView(this);
        tip.setText(R.string.guide_set_default_tip);
        tip.setTextColor(0xFFFFFFFF);
        tip.setTextSize(18);
        container.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        guideView = new GuideSetDefaultView(this);
        container.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        guideContainer = container;
        // The tip slides 40px down into place over 300ms, and the demo fades in over the same
        // time.
        introAnimator = ObjectAnimator.ofFloat(tip, View.TRANSLATION_Y, -40f, 0f).setDuration(300L);
        guideAnimator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 0f, 1f).setDuration(300L);
        setContentView(root);
        // The demo starts once the system screen below has had time to show.
        root.postDelayed(new DispatchRunnable(this, 2), 500L);
    }

    @Override
    public void onClick(View v) {
        // Any tap that reaches the root closes the guide.
        finish();
    }
}
