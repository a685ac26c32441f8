/*
 * An ease-out curve, 1 + (x - 1)^3, or the steeper 1 + (x - 1)^5 when the tension exceeds 10. An
 * input of 0.5 gives 0.875 or 0.96875.
 */
package com.welrovan.library;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator
{
	public boolean highTension;

	public final void setTension(final float tension)
	{
		this.highTension = (tension > 10.0f);
	}

	@Override
	public final float getInterpolation(final float input)
	{
		final float t = input - 1.0f;
		final float tSquared = t * t;
		final float tCubed = tSquared * t;
		if (this.highTension)
		{
			return 1.0f + tCubed * tSquared;
		}
		return 1.0f + tCubed;
	}
}
