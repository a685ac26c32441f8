package launcher.allapps;

import android.view.animation.Interpolator;

public final class OvershootInterpolator2
    implements Interpolator
{
    public boolean overshoot;

    /**
     * Only values above 10 select the fifth-power curve.
     */
    public final void setOvershoot(float f)
    {
        boolean flag;
        if(f > 10F)
            flag = true;
        else
            flag = false;
        overshoot = flag;
    }

    @Override
    public final float getInterpolation(float f)
    {
        f -= 1.0F;
        float f1 = f * f;
        float f2 = f * f1;
        float f3 = f2;
        if(overshoot)
            f3 = f2 * f1;
        return f3 + 1.0F;
    }
}
