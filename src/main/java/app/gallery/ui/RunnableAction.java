/*
 * Runnable that does one of two UI jobs on the image selector, chosen by action code. Code 0 moves
 * the folder list down by its own height and hides it (8 is View.GONE), which is the offset the
 * slide-in starts from. Any other code fades floatingLabel from opaque to clear over 300 ms, but
 * only while labelShown, and then clears that flag.
 */
package app.gallery.ui;

import android.animation.ObjectAnimator;

import com.gallery.imageselector.ImageSelectorActivity;

public final class RunnableAction implements Runnable {
    public final int action;
    public final ImageSelectorActivity activity;

    public RunnableAction(ImageSelectorActivity activity2, int action) {
        this.action = action;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        ImageSelectorActivity activity2 = this.activity;
        switch (action) {
            case 0:
                activity2.folderListView.setTranslationY((float) activity2.folderListView.getHeight());
                activity2.folderListView.setVisibility(8);
                return;
            default:
                if (activity2.labelShown) {
                    ObjectAnimator.ofFloat(activity2.floatingLabel, "alpha", new float[]{1.0f, 0.0f}).setDuration(300).start();
                    activity2.labelShown = false;
                    return;
                }
                return;
        }
    }
}
