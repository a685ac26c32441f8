/*
 * Sets a view's visibility around a fade animation, with the behavior fixed by the constructor
 * used: mode 0 for a PageIndicator, mode 1 for a RecyclerView. It only sets visibility and alpha
 * at the start and end and animates nothing in between.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final View target;
	public final int mode;

    public FadeAnimatorListener(PageIndicator pageIndicator, boolean visible) {
		mode = 0;
        this.target = pageIndicator;
        this.visible = visible;
    }

	public FadeAnimatorListener(RecyclerView view, boolean visible) {
		this.visible = visible;
		target = view;
		mode = 1;
	}

    @Override
    public void onAnimationStart(Animator animator) {
        // Mode 0 makes the indicator visible before the first frame so a fade-in can be seen. Mode
        // 1 changes nothing at the start.
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);
                ((PageIndicator)target).setVisibility(0);
                break;
            case 1:
                super.onAnimationStart(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // Mode 0 keeps the indicator's layout space when hiding by using INVISIBLE rather
                // than GONE.
                super.onAnimationEnd(animator);
                ((PageIndicator)target).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                break;
            case 1:
                View view = target;
                // When hiding, the RecyclerView becomes GONE and gives up its layout space. Its
                // alpha is then set to the end value: 1 when showing, 0 when hiding.
                if (!visible) {
                    view.setVisibility(View.GONE);
                }

                view.setAlpha(visible ? 1.0f : 0.0f);
                break;
        }
    }
}
