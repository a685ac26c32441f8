/*
 * Flies a sprite diagonally from the bottom-left corner to the top-right, spinning up to 720
 * degrees either way at a fixed random size from 0.5 to 1.0, living between 10000 and 14000.
 */
package particles;

import app.click.EdgeInterpolator;

import java.util.Random;

public final class SpinParticle extends Particle
{
	public SpinParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights)
	{
		super(bitmapIds, bitmapWidths, bitmapHeights);
	}

	@Override
	public final void initDurations()
	{
		minDuration = 10000;
		maxDuration = 14000;
	}

	@Override
	public final void initInterpolators()
	{
		super.initInterpolators();
		scaleInterpolator = new EdgeInterpolator(0.125f);
	}

	@Override
	public final boolean isFinished()
	{
		return elapsed >= lifetime;
	}

	@Override
	public final void initScale()
	{
		// scaleFrom equals scaleTo, so updateScale holds this size throughout.
		scaleFrom = scaleTo = Particle.random.nextFloat() * 0.5f + 0.5f;
	}

	@Override
	public final void resetRotation()
	{
		rotationFrom = 0.0f;
		rotationTo = (Particle.random.nextFloat() * 2.0f - 1.0f) * 720.0f;
	}

	@Override
	public final void randomizeAngles()
	{
		Random rng = Particle.random;
		// Each angle falls anywhere from -360 to 360 degrees.
		angleX = (rng.nextFloat() * 2.0f - 1.0f) * 360.0f;
		angleY = (rng.nextFloat() * 2.0f - 1.0f) * 360.0f;
	}

	@Override
	public final void initXVelocity()
	{
		float range = rangeX;
		startX = -range;
		endX = range;
	}

	@Override
	public final void initYVelocity()
	{
		float range = rangeY;
		startY = -range;
		endY = range;
	}

	@Override
	public final void updateScale()
	{
		scale = scaleFrom + (scaleTo - scaleFrom) * scaleInterpolator.getInterpolation(progress);
	}
}
