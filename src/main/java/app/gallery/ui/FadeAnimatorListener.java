/*
 * Animator callbacks that show or hide the selector's folder list around an animation, chosen by
 * action code. Code 0 shows the list when an animation starts and code 1 hides it when one ends;
 * every other pairing only calls the superclass.
 */
package app.gallery.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.gallery.imageselector.ImageSelectorActivity;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final int action;
    public final ImageSelectorActivity activity;

    public FadeAnimatorListener(ImageSelectorActivity activity2, int action) {
        this.action = action;
        this.activity = activity2;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (action) {
            case 0:
                super.onAnimationStart(animator);
                // 0 is View.VISIBLE, so the list appears as its slide-in begins.
                activity.folderListView.setVisibility(0);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (action) {
            case 1:
                super.onAnimationEnd(animator);
                // 8 is View.GONE, so the hidden list takes no layout space.
                activity.folderListView.setVisibility(8);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
