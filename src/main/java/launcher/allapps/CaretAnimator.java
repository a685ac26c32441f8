/*
 * Animates the caretProgress property of a CaretDrawable with one reusable ObjectAnimator. The
 * duration comes from config_caretAnimationDuration, and the animator uses an accelerate
 * interpolator. setProgress retargets that animator, and because it is given a single value it
 * animates from the property's current value. getCaretTarget picks the value a caller should pass,
 * based on the launcher's drag state and the expanded flag.
 */
package launcher.allapps;

import android.animation.ObjectAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.welrovan.Launcher;
import com.t.launcher.allapps.CaretDrawable;
import com.t.launcher.cool.R;

public final class CaretAnimator
{
    public final ObjectAnimator animator;
    public final CaretDrawable caretDrawable;
    public boolean expanded;
    public final Launcher launcher;
    public float progress;

    public CaretAnimator(CaretDrawable caretdrawable, Launcher launcher1)
    {
        launcher = launcher1;
        caretDrawable = caretdrawable;
        long l = launcher1.getResources().getInteger(R.integer.config_caretAnimationDuration);
        Interpolator interpolator = AnimationUtils.loadInterpolator(launcher1, android.R.anim.accelerate_interpolator);
        animator = ObjectAnimator.ofFloat(caretdrawable, "caretProgress", new float[] {
            0.0F
        });
        animator.setDuration(l);
        animator.setInterpolator(interpolator);
    }

    public final void setProgress(float f)
    {
        // An unchanged target returns early, so repeated calls do not restart the animation.
        // Because progress starts at 0, a first call with 0 does nothing.
        if(Float.compare(progress, f) == 0)
        {
            return;
        } else
        {
            ObjectAnimator objectanimator = animator;
            if(objectanimator.isRunning())
                objectanimator.cancel();
            progress = f;
            objectanimator.setFloatValues(new float[] {
                f
            });
            objectanimator.start();
            return;
        }
    }

    /**
     * An active launcher drag takes priority (0.5), then expanded (0.015), then 0.
     */
    public final float getCaretTarget()
    {
        if(launcher.getDragController().isDragging())
            return 0.5F;
        if(expanded)
            return 0.015F;
        else
            return 0.0F;
    }
}
