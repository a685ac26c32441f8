/*
 * Moves a sprite around the border of the unit rectangle from -rangeX to rangeX and -rangeY to
 * rangeY, timed by the wall clock rather than progress. isFinished advances the clock and writes
 * the border point into pathX and pathY before reporting whether elapsed has reached lifetime, so
 * updatePosition, isLocked, isLeftward and isAtTopEdge read the point left by the last isFinished
 * call. updatePosition then sets edge axis, size and pivot from that point. updateRotation swings
 * the sprite on its own loop that restarts whenever progress passes 1.
 */
package particles;

import app.click.MultiStepInterpolator;

import android.view.animation.LinearInterpolator;

import mathutil.FloatOps;

public final class PathParticle extends Particle
{
	/**
	 * 0 means not started; the next isFinished call stamps the current time.
	 */
	public long startTime;
	/**
	 * Milliseconds for one full trip around the border.
	 */
	public long cycleDuration;
	/**
	 * Compared as exact floats against plus and minus rangeX and rangeY to tell which edge the
	 * point is on.
	 */
	public float pathX;
	public float pathY;
	public float cycleProgress;

	public PathParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxEmitters, int[] particleIds, boolean enabled)
	{
		super(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, enabled);
	}

	@Override
	public final void initDurations()
	{
		minDuration = 8000;
		maxDuration = 8000;
	}

	@Override
	public final void initInterpolators()
	{
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		xInterpolator = linearInterpolator;
		yInterpolator = linearInterpolator;
		alphaInterpolator = linearInterpolator;
		scaleInterpolator = linearInterpolator;
		rotationInterpolator = new MultiStepInterpolator(-1.0f, 1.0f, -1.0f, -1.0f, -1.0f);
	}

	@Override
	public final boolean isMirrored()
	{
		switch (variant)
		{
			case 0:
			case 1:
				return true;
			default:
				return (Object)this instanceof MirroredParticle;
		}
	}

	@Override
	public final boolean isLocked()
	{
		float side = rangeX;
		return pathX != side && pathX != -side;
	}

	@Override
	public final boolean isLeftward()
	{
		return pathX == -rangeX;
	}

	@Override
	public final boolean isAtTopEdge()
	{
		return pathY == rangeY;
	}

	// Moves the particle along the edges of the rectangle, one lap per cycle.
	@Override
	public final boolean isFinished()
	{
		if (startTime == 0L)
			startTime = System.currentTimeMillis();
		// Past 1, the cycle restarts at 0 and the next call takes a fresh start time.
		cycleProgress = (float)(System.currentTimeMillis() - startTime) / cycleDuration;
		if (cycleProgress > 1.0f)
		{
			startTime = 0L;
			cycleProgress = 0.0f;
		}
		float width = rangeX;
		float height = rangeY;
		// Distance runs clockwise from the top middle; every listed variant adds at least width
		// plus a quarter of height.
		float start = height / 4.0f + width;
		float laps = cycleProgress * 4.0f;
		float lap = width + height;
		// cycleProgress times 4 laps of width plus height is exactly one perimeter per cycle.
		float distance = laps * lap;
		switch (variant)
		{
			case 0:
				distance = distance + start + width / 1.5f;
				break;

			case 1:
				distance += start;
				break;

			case 2:
				// Adding 2 times height plus 2 times width, half the perimeter, puts variants 2
				// and 3 opposite variants 1 and 0.
				start = height * 2.0f + (distance + start);
				distance = width * 2.0f;
				distance += start;
				break;

			case 3:
				start = height * 2.0f + (distance + start);
				distance = width * 2.0f;
				distance = distance + start + width / 1.5f;
				break;
		}
		float perimeter = lap * 4.0f;
		// One subtraction suffices: even variant 3's offset stays under one perimeter.
		if (distance > perimeter)
			distance -= perimeter;
		// Example with rangeX 1 and rangeY 2: lap 3, perimeter 12; variant 1 at cycleProgress 0.25
		// gives 3 plus 1.5, so 4.5, which lands on the right edge at pathY -1.5.
		if (distance <= width)
		{
			pathX = distance;
			pathY = height;
		}
		else if (distance <= lap)
		{
			pathX = width;
			pathY = lap - distance;
		}
		else
		{
			float doubleHeight = height * 2.0f;
			float rightBottom = doubleHeight + width;
			if (distance <= rightBottom)
			{
				pathX = width;
				pathY = -(height - (rightBottom - distance));
			}
			else
			{
				float bottomLeft = 2.0f * width + doubleHeight;
				if (distance <= bottomLeft)
				{
					pathX = bottomLeft - distance;
					pathY = -height;
				}
				else
				{
					float tripleWidth = width * 3.0f;
					float bottomEnd = doubleHeight + tripleWidth;
					if (distance <= bottomEnd)
					{
						pathX = -(width - (bottomEnd - distance));
						pathY = -height;
					}
					else
					{
						float leftTop = 3.0f * height + tripleWidth;
						if (distance <= leftTop)
						{
							pathX = -width;
							pathY = -(leftTop - distance);
						}
						else
						{
							float quadHeight = height * 4.0f;
							if (distance <= tripleWidth + quadHeight)
							{
								pathX = -width;
								pathY = distance - leftTop;
							}
							else
							{
								float fullLoop = width * 4.0f + quadHeight;
								if (distance <= fullLoop)
								{
									pathX = -(fullLoop - distance);
									pathY = height;
								}
							}
						}
					}
				}
			}
		}
		// The result ignores the path, so laps continue until elapsed reaches lifetime.
		return !(elapsed < lifetime);
	}

	@Override
	public final void updatePosition()
	{
		float edgeY = rangeY;
		// A point on neither edge pair, as before the first isFinished, keeps the previous
		// edgeAxis.
		if (pathY != edgeY && pathY != -edgeY)
		{
			float edgeX = rangeX;
			if (pathX == edgeX || pathX == -edgeX)
				edgeAxis = 1;
		}
		else
			edgeAxis = 0;
		switch (variant)
		{
			case 0:
				// Example for a 1080 smaller side: variant 0 is 576 pixels, variants 1 and 3 are
				// 180, variant 2 is 360.
				drawSize = (int)(Math.min(viewWidth, viewHeight) * 1.6f / 3.0f);
				size = (int)(Math.min(viewWidth, viewHeight) * 1.6f / 3.0f);
				break;

			case 1:
				drawSize = (int)(Math.min(viewWidth, viewHeight) * 0.16666667f);
				size = (int)(Math.min(viewWidth, viewHeight) * 0.16666667f);
				break;

			case 2:
				drawSize = (int)(Math.min(viewWidth, viewHeight) * 0.33333334f);
				size = (int)(Math.min(viewWidth, viewHeight) * 0.33333334f);
				break;

			case 3:
				drawSize = (int)(Math.min(viewWidth, viewHeight) * 0.16666667f);
				size = (int)(Math.min(viewWidth, viewHeight) * 0.16666667f);
				break;
		}
		if (variant == 0 || variant == 1)
		{
			float side = rangeX;
			// The pivot moves one sprite size outward from its edge; at a corner the side edge
			// wins.
			if (pathX == side)
			{
				int width = spriteWidth();
				pivotStartX = pivotEndX = width * 1.0f / viewWidth * rangeX;
				pivotEndY = 0.0f;
				pivotStartY = 0.0f;
			}
			else if (pathX != -side)
			{
				float top = rangeY;
				if (pathY == top)
				{
					pivotEndX = 0.0f;
					pivotStartX = 0.0f;
					int height = spriteHeight();
					pivotStartY = pivotEndY = height * 1.0f / viewHeight * rangeY;
				}
				else if (pathY == -top)
				{
					pivotEndX = 0.0f;
					pivotStartX = 0.0f;
					int height = -spriteHeight();
					pivotStartY = pivotEndY = height * 1.0f / viewHeight * rangeY;
				}
			}
			else
			{
				int width = -spriteWidth();
				pivotStartX = pivotEndX = width * 1.0f / viewWidth * rangeX;
				pivotEndY = 0.0f;
				pivotStartY = 0.0f;
			}
			pivotScale = 1.0f;
		}
		float x = pathX;
		posX = x;
		posY = pathY;
		float side = rangeX;
		// Positions on an edge are recomputed from the sprite size as a fraction of the view,
		// using factor 2 horizontally and 3 vertically.
		if (x == side)
			posX = FloatOps.scaledDifference(spriteWidth() * 1.0f / viewWidth, rangeX, 2.0f, x);
		else if (x == -side)
			posX = FloatOps.scaledSum(spriteWidth() * 1.0f / viewWidth, rangeX, 2.0f, x);
		float y = pathY;
		float top = rangeY;
		if (y == top)
			posY = FloatOps.scaledDifference(spriteHeight() * 1.0f / viewHeight, rangeY, 3.0f, y);
		else if (y == -top)
			posY = FloatOps.scaledSum(spriteHeight() * 1.0f / viewHeight, rangeY, 3.0f, y);
	}

	@Override
	public final void updateRotation()
	{
		// Restarting progress and animationStart makes the swing repeat for the whole life.
		if (progress > 1.0f)
		{
			progress = 0.0f;
			animationStart = System.currentTimeMillis();
		}
		switch (variant)
		{
			case 0:
				// The -1, 1, -1 keyframes become swings of 20, 25, 10 and 10 degrees, with the
				// sign set per variant.
				rotation = rotationInterpolator.getInterpolation(progress) * -20.0f;
				break;

			case 1:
				rotation = rotationInterpolator.getInterpolation(progress) * 25.0f;
				break;

			case 2:
				rotation = rotationInterpolator.getInterpolation(progress) * 10.0f;
				break;

			case 3:
				rotation = rotationInterpolator.getInterpolation(progress) * -10.0f;
				break;
		}
	}

	@Override
	public final void updateAlpha()
	{
		alpha = 1.0f;
	}
}
