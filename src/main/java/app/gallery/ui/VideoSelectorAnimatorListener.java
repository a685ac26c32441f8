/*
 * Shows or hides the folder list view in step with its slide animation. Action 0 makes the list
 * VISIBLE when the animation starts, so the slide-in can be seen. Action 1 sets it to GONE once
 * the animation ends. Any other action only calls the base class.
 */
package app.gallery.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.gallery.imageselector.VideoSelectorActivity;

public final class VideoSelectorAnimatorListener extends AnimatorListenerAdapter {
    public final int action;
    public final VideoSelectorActivity activity;

    public VideoSelectorAnimatorListener(VideoSelectorActivity videoSelectorActivity, int action) {
        this.action = action;
        this.activity = videoSelectorActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 1:
                // The view is hidden only at the end, so it stays on screen for the whole
                // slide-out.
                super.onAnimationEnd(animator);
                this.activity.folderListView.setVisibility(8);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.action) {
            case 0:
                super.onAnimationStart(animator);
                // The view is made visible before the first frame, otherwise the slide-in would
                // animate an invisible view.
                this.activity.folderListView.setVisibility(0);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
