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
	public final float getInterpolation(final float n)
	{
		final float n2 = n - 1.0f;
		final float n3 = n2 * n2;
		final float n4 = n3 * n2;
		final float n5 = 1.0f;
		if (this.highTension)
		{
			return n5 + n4 * n3;
		}
		return n5 + n4;
	}
}
