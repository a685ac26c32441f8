/*
 * Drives the steps of the launcher's teaching walkthrough on one shared TeachingView, with the int
 * mode choosing which step a given Runnable performs. Each step first checks the static
 * Launcher.isTeaching flag, so clearing it stops the chain at the next step that runs. Steps
 * schedule each other through postDelayed and the view's runnable fields. Mode 2 shows the
 * edit-mode tip and queues mode 5 and mode 4, and mode 4 shows the drawer tip and queues mode 3.
 * Mode 3 slides the hand upward, then mode 1 opens the apps view and queues playRunnable (mode 0),
 * which returns to the workspace and posts a TaskRunnable.
 */
package app.teaching;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.welrovan.ExpoEaseOutInterpolator;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;
import com.t.blurfilter.TeachingView;

import app.anim.TeachingListener;
import app.sidebar2.TaskRunnable;
import prefs.PrefsCommitTask;

public final class TeachingAnimationTask implements Runnable {
    /**
     * Selects the step: 0 to 4 have their own cases, and any other value, such as the 5 queued by
     * mode 2, runs the default long-click step.
     */
    public final int mode;
    public final TeachingView view;

    public TeachingAnimationTask(TeachingView view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        TeachingView teachingView = this.view;
        switch (this.mode) {
            case 0:
                // Once isTeaching is cleared, a step that was already posted does nothing and
                // schedules nothing further.
                if (Launcher.isTeaching) {
                    teachingView.launcher.showWorkspace(null, true);
                    // Continues the chain two seconds after the workspace is shown, through a
                    // TaskRunnable built with this task and code 25.
                    teachingView.postDelayed(new TaskRunnable(this, 25), 2000L);
                    return;
                }
                return;
            case 1:
                if (Launcher.isTeaching) {
                    teachingView.slideTopImage.setVisibility(8);
                    teachingView.handImage.setVisibility(8);
                    teachingView.launcher.showAppsView(true, false);
                    // playRunnable is the mode 0 task that mode 3 assigns just before it queues
                    // this step.
                    teachingView.postDelayed(teachingView.playRunnable, 2000L);
                    return;
                }
                return;
            case 2:
                // When slideAnimStarted is set, this start step does nothing, so the sequence is
                // not scheduled again.
                if (!teachingView.slideAnimStarted) {
                    try {
                        if (Launcher.isTeaching) {
                            teachingView.showTip(R.string.user_guide_editmode);
                            // The default step (mode 5) runs 2.6 s after the edit-mode tip is
                            // shown.
                            teachingView.moveRunnable = new TeachingAnimationTask(teachingView, 5);
                            teachingView.postDelayed(teachingView.moveRunnable, 2600L);
                        }

                        if (Launcher.isTeaching) {
                            // gestureRunnable (mode 3) is only stored here; mode 4 posts it later,
                            // so it must be set before fadeRunnable fires at 9.6 s.
                            teachingView.gestureRunnable = new TeachingAnimationTask(teachingView, 3);
                            teachingView.fadeRunnable = new TeachingAnimationTask(teachingView, 4);
                            teachingView.postDelayed(teachingView.fadeRunnable, 9600L);
                        }
                    } catch (Exception e) {
                        // Any failure while scheduling falls back to edit mode.
                        teachingView.resetToEditMode();
                    }
                    return;
                }
                return;
            case 3:
                if (Launcher.isTeaching) {
                    teachingView.settingView.setVisibility(View.GONE);
                    teachingView.slideTopImage.setVisibility(View.VISIBLE);
                    teachingView.handImage.setVisibility(View.VISIBLE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    teachingView.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // Screen height, used to end both slides a fifth of the screen above the top;
                    // for example, a 2000 px tall screen gives an end value of -400, with integer
                    // division dropping any remainder.
                    int i = displayMetrics.heightPixels;
                    // Offsets scale by density, so on a density 3 screen both images start 60 px
                    // right and 240 px down.
                    teachingView.handImage.setTranslationX(displayMetrics.density * 20.0F);
                    teachingView.handImage.setTranslationY(displayMetrics.density * 80.0F);
                    teachingView.slideTopImage.setTranslationX(displayMetrics.density * 20.0F);
                    teachingView.slideTopImage.setTranslationY(displayMetrics.density * 80.0F);
                    // The hand and the slide image move from the same 80 dp start to the same end
                    // over 2 s with the same interpolator, so they stay aligned.
                    teachingView.longClickAnimator = ObjectAnimator.ofFloat(teachingView.handImage, "translationY", new float[] { displayMetrics.density * 80.0F, (float)(-i / 5) });
                    teachingView.longClickAnimator.setDuration(2000L);
                    teachingView.longClickAnimator.setInterpolator(new ExpoEaseOutInterpolator(100));
                    teachingView.longClickAnimator.start();
                    teachingView.handAnimator = ObjectAnimator.ofFloat(teachingView.slideTopImage, "translationY", new float[] { displayMetrics.density * 80.0F, (float)(-i / 5) });
                    teachingView.handAnimator.setDuration(2000L);
                    teachingView.handAnimator.setInterpolator(new ExpoEaseOutInterpolator(100));
                    teachingView.handAnimator.start();
                    int j = 0;
                    int k = 50;
                    // Posts 40 PrefsCommitTask callbacks 50 ms apart, at 50, 100 and so on up to
                    // 2000 ms, which spans the 2 s slide; k holds the delay of the next one.
                    while (j < 40) {
                        PrefsCommitTask prefsCommitTask = new PrefsCommitTask(teachingView, displayMetrics, false, 5);
                        teachingView.postDelayed(prefsCommitTask, k);
                        j++;
                        k += 50;
                    }
                    // Both must be assigned before hideRunnable runs, because mode 1 posts
                    // playRunnable.
                    teachingView.playRunnable = new TeachingAnimationTask(teachingView, 0);
                    teachingView.hideRunnable = new TeachingAnimationTask(teachingView, 1);
                    // Mode 1 runs as the 2 s slide ends.
                    teachingView.postDelayed(teachingView.hideRunnable, 2000L);
                    return;
                }
                return;
            case 4:
                if (Launcher.isTeaching) {
                    teachingView.showTip(R.string.user_guide_drawer);
                    teachingView.postDelayed(teachingView.gestureRunnable, 2600L);
                    return;
                }
                return;
            // Reached for mode 5, queued by mode 2, and for any other unmatched mode; it shows the
            // long-click images and plays teaching_scale_longclick on longClickBgImage.
            default:
                if (Launcher.isTeaching) {
                    if (teachingView.settingView != null) {
                        teachingView.settingView.setVisibility(View.GONE);
                    }

                    if (teachingView.button != null) {
                        teachingView.button.setVisibility(View.GONE);
                    }

                    if (teachingView.titleText != null) {
                        teachingView.handImage.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.handImage != null) {
                        teachingView.slideRightImage.setVisibility(View.GONE);
                    }

                    if (teachingView.titleText != null) {
                        teachingView.longClickImage.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.longClickImage != null) {
                        teachingView.longClickBgImage.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.playingText != null) {
                        teachingView.playingText.setVisibility(View.VISIBLE);
                    }

                    // Clears the translations left by mode 3, so the hand returns to its layout
                    // position.
                    if (teachingView.handImage != null) {
                        teachingView.handImage.setTranslationX(0.0F);
                        teachingView.handImage.setTranslationY(0.0F);
                    }

                    // The animation is loaded once and reused; on later runs it is cancelled first
                    // so the replay starts from the beginning.
                    if (teachingView.fadeOutAnimation == null) {
                        teachingView.fadeOutAnimation = AnimationUtils.loadAnimation(teachingView.launcher, R.anim.teaching_scale_longclick);
                    } else {
                        teachingView.fadeOutAnimation.cancel();
                    }

                    if (teachingView.fadeOutAnimation != null) {
                        teachingView.fadeOutAnimation.setAnimationListener(new TeachingListener(teachingView, 1));
                    }

                    if (teachingView.longClickBgImage != null) {
                        teachingView.longClickBgImage.startAnimation(teachingView.fadeOutAnimation);
                    }
                }

                return;
        }

    }
}
