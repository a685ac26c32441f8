/*
 * Ease-out curve that returns (t−1)³+1, or (t−1)⁵+1 when overshoot is set. Both give 0 at t=0 and
 * 1 at t=1; at t=0.5 they give 0.875 and 0.96875.
 */
package launcher.allapps;

import android.view.animation.Interpolator;

public final class OvershootInterpolator2
    implements Interpolator
{
    public boolean overshoot;

    public final void setOvershoot(float f)
    {
        boolean flag;
        // Only values strictly above 10 switch to the fifth-power curve.
        if(f > 10F)
            flag = true;
        else
            flag = false;
        overshoot = flag;
    }

    @Override
    public final float getInterpolation(float input)
    {
        input -= 1.0F;
        float squared = input * input;
        float cubed = input * squared;
        float result = cubed;
        if(overshoot)
            result = cubed * squared;
        return result + 1.0F;
    }
}
