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
		// Progress wraps back into 0..1 so the motion loops; isFinished never ends it.
		if(progress > 1.0f)
			progress -= (int) progress;
		// Each loop slides size pixels in from the right edge along the bottom.
		posX = rangeX - toUnitX(size - 1) * progress;
		float bottom = -rangeY;
		posY = toUnitY(spriteHeight() - 2) + bottom;
	}

	@Override
	public final boolean isFinished()
	{
		return false;
	}
}
