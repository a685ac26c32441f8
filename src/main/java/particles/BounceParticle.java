package particles;

public final class BounceParticle extends Particle
{
	public BounceParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights)
	{
		super(bitmapIds, bitmapWidths, bitmapHeights);
	}

	@Override
	public final void initDuration()
	{
		// Size is 80% of the shorter view side, e.g. 1000x2000 gives 800.
		size = (int)(Math.min(viewWidth, viewHeight) * 0.8f);
	}

	@Override
	public final void updateAlpha()
	{
		alpha = 1.0f;
	}

	@Override
	public final void updateScale()
	{
		scale = 1.0f;
	}

	@Override
	public final void updateRotation()
	{
		rotation = 0.0f;
	}

	@Override
	public final void updatePosition()
	{
		// Progress wraps to zero so the motion loops; isFinished never ends it.
		if(progress > 1.0f)
			progress = 0.0f;
		posX = rangeX - toUnitX(size - 1);
		float bottom = -rangeY;
		posY = toUnitY(spriteHeight() - 2) + bottom;
	}

	@Override
	public final boolean isFinished()
	{
		return false;
	}
}
