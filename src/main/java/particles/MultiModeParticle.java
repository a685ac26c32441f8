/*
 * Animates one sprite whose whole behavior is picked by the mode given at construction and, within
 * modes 0 and 2, by the inherited variant. Each Particle hook switches on mode and either sets its
 * own values or falls back to the superclass or a shared fallback. The init hooks fix positions,
 * scale range, durations, pivots and pixel size. The update hooks turn progress into scale,
 * rotation and alpha, several of them through keyframes, so initInterpolators must run before any
 * update.
 */
package particles;

import app.click.EdgeInterpolator;
import app.click.MultiStepInterpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.welrovan.DialogViewInflater;

import mathutil.FloatOps;

import java.util.Random;

public final class MultiModeParticle extends Particle
{
	public MultiStepInterpolator keyframes;
	/**
	 * Fixed per instance; initMotion and initDuration have no default case, so unlisted modes
	 * leave those fields untouched there.
	 */
	public final int mode;

	public MultiModeParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int mode)
	{
		super(bitmapIds, bitmapWidths, bitmapHeights);
		this.mode = mode;
	}

	private final void idle()
	{}

	private final void ignore()
	{}

	private final void skip()
	{}

	@Override
	public void resetRotation()
	{
		switch (mode)
		{
			case 0:
				// Mode 0 variant 0 spins forward by 0 to 1800 degrees over its life; variant 1
				// keeps its rotation fields and sways in updateRotation instead.
				if(variant == 0)
				{
					rotationFrom = 0.0f;
					rotationTo = Particle.random.nextFloat() * 360.0f * 5.0f;
				}
				return;

			case 2:
				{
					// Variant 1 turns up to 1080 degrees either way and variant 2 not at all;
					// variant 0 takes rotation straight from keyframes, so its fields are left
					// alone.
					switch(variant)
					{
						case 1:
							rotationFrom = 0.0f;
							rotationTo = (Particle.random.nextFloat() * 2.0f - 1.0f) * 360.0f * 3.0f;
							break;

						case 2:
							rotationTo = 0.0f;
							rotationFrom = 0.0f;
							break;
					}
					return;
				}

			default:
				super.resetRotation();
		}
	}

	@Override
	public final void initVelocities()
	{
		switch (mode)
		{
			case 0:
				{
					switch(variant)
					{
						case 0:
							{
								// Example: a 1080 by 1920 view gives spread 405, so the start sits
								// 405 pixels in from the left and 1.6 times that height, in units,
								// above the bottom.
								float spread = Math.min(viewWidth, viewHeight) * 3.0f / 8.0f;
								int rowHeight = bitmapHeights[1];
								float left = -rangeX;
								startX = toUnitX((int)spread) + left;
								float bottom = -rangeY;
								startY = toUnitY((int)(spread / rowHeight * rowHeight)) * 2.0f * 0.8f + bottom;
								Random rng = Particle.random;
								float targetY;
								// A coin flip picks the exit: past the right edge at 1.1 times
								// rangeX with a random height, or past the top with a random x.
								if(rng.nextBoolean())
								{
									endX = rangeX * 1.1f;
									float base = rangeY * 3.0f / 4.0f;
									targetY = FloatOps.scaledSum(rng.nextFloat(), rangeY, 4.0f, base);
								}
								else
								{
									float base = rangeX * 3.0f / 4.0f;
									endX = FloatOps.scaledSum(rng.nextFloat(), rangeX, 4.0f, base);
									targetY = rangeY * 1.1f;
								}
								endY = targetY;
							}
							return;

						case 1:
							{
								float left = -rangeX;
								// Start equals end, so the sprite stays still near the bottom-left
								// corner, offset by its own pixel size.
								startX = endX = toUnitX(spriteWidth()) + left;
								float bottom = -rangeY;
								startY = endY = toUnitY(spriteHeight()) + bottom;
							}
							return;
					}
					return;
				}

			case 1:
				startX = endX = DialogViewInflater.nextScaled(Particle.random, 2.0f, 1.0f) * rangeX;
				startY = endY = Particle.randomBetween(0.0f, rangeY);
				return;

			case 2:
				{
					// extent is the drawn width and scaledHeight keeps sprite 0's aspect ratio: a
					// 1080 smaller side and a 200 by 100 bitmap give 720 and 360.
					float extent = Math.min(viewWidth, viewHeight) / 1.5f;
					float scaledHeight = bitmapHeights[0] * extent / bitmapWidths[0];
					float factor = 1.21f;
					float edge;
					float offset;
					switch (variant)
					{
						case 0:
							// Variant 0 stays pinned near the top-right corner, inset by 1.1 times
							// its width and 1.21 times its height.
							startX = endX = rangeX - extent / viewWidth * rangeX * 1.1f;
							edge = rangeY;
							offset = scaledHeight / viewHeight * edge;
							break;

						case 1:
							{
								float side = rangeX;
								// Variant 1 starts at the same top-right spot and travels past the
								// left edge to a randomly lowered height.
								startX = side - extent * 1.0f / viewWidth * side * 1.1f;
								float top = rangeY;
								startY = top - scaledHeight * 1.0f / viewHeight * top * 1.21f;
								endX = -side * 1.1f;
								float jitter = -Particle.random.nextFloat();
								float height = rangeY;
								endY = FloatOps.scaledDifference(height, 3.0f, 4.0f, jitter * height / 4.0f);
							}
							return;

						case 2:
							startX = endX = rangeX - spriteWidth() * 1.0f / viewWidth * rangeX;
							edge = rangeY;
							offset = spriteHeight() * 1.0f / viewHeight;
							// Reusing factor as rangeY turns the height fraction in offset into
							// unit space.
							factor = rangeY;
							break;

						default:
							return;
					}
					startY = endY = edge - offset * factor;
					return;
				}

			default:
				{
					Random rng = Particle.random;
					startX = endX = DialogViewInflater.nextScaled(rng, 2.0f, 1.0f) * rangeX;
					startY = endY = DialogViewInflater.nextScaled(rng, 2.0f, 1.0f) * rangeY;
				}
		}
	}

	@Override
	public void initScale()
	{
		switch (mode)
		{
			case 0:
				break;
			case 1:
				scaleTo = 1.0f;
				scaleFrom = 1.0f;
				break;
			case 3:
				// One value from 0.3 to 0.6; updateScale overrides scale, but updateAlpha uses it
				// as the peak opacity.
				scaleFrom = scaleTo = Particle.random.nextFloat() * 0.3f + 0.3f;
				break;
			default:
				super.initScale();
		}
	}

	@Override
	public final void updateScale()
	{
		switch (mode)
		{
			case 0:
				scale = 1.0f;
				break;
			case 1:
				// Modes 1 and 3 and above follow keyframes, so scale passes through 0, 1, 0.5 and
				// 0.
				scale = keyframes.getInterpolation(progress);
				break;
			case 2:
				scale = 1.0f;
				break;
			default:
				scale = keyframes.getInterpolation(progress);
		}
	}

	@Override
	public final void updateRotation()
	{
		switch (mode)
		{
			case 0:
				{
					switch(variant)
					{
						case 0:
							super.updateRotation();
							break;
						case 1:
							// Sways by keyframes times 10, up to 10 degrees and back.
							rotation = keyframes.getInterpolation(progress) * 10.0f;
							break;
					}
				}
				break;

			case 1:
				break;

			case 2:
				{
					switch(variant)
					{
						case 0:
							rotation = keyframes.getInterpolation(progress);
							break;

						case 1:
							// Wobbles for the first half, then the superclass takes over;
							// isMirrored switches at the same 0.5.
							if (progress <= 0.5f)
								rotation = keyframes.getInterpolation(progress);
							else
								super.updateRotation();
							break;

						case 2:
							rotation = 0.0f;
							break;
					}
					break;
				}

			default:
				break;
		}
	}

	@Override
	public final void updateAlpha()
	{
		switch (mode)
		{
			case 0:
				alpha = 1.0f;
				break;
			case 1:
				alpha = 1.0f;
				break;
			case 2:
				alpha = 1.0f;
				break;
			default:
				{
					float from = scaleFrom;
					// Example: mode 3 with scaleFrom 0.45 reaches alpha 0.45 where the pulse curve
					// hits 1.
					alpha = alphaInterpolator.getInterpolation(progress) * from;
				}
		}
	}

	@Override
	public final void initInterpolators()
	{
		switch (mode)
		{
			case 0:
				xInterpolator = new LinearInterpolator();
				yInterpolator = new LinearInterpolator();
				alphaInterpolator = new LinearInterpolator();
				rotationInterpolator = new LinearInterpolator();
				scaleInterpolator = new EdgeInterpolator(0.125f);
				keyframes = new MultiStepInterpolator(0.0f, 1.0f, 0.0f);
				keyframes.setSegmentInterpolator(new DecelerateInterpolator(), 0);
				keyframes.setSegmentInterpolator(new AccelerateDecelerateInterpolator(), 1);
				break;
			case 1:
				super.initInterpolators();
				keyframes = new MultiStepInterpolator(0.0f, 1.0f, 0.5f, 0.0f);
				break;
			case 2:
				{
					// One shared instance makes x, y and rotation follow the same curve; mode 2
					// needs no scale or alpha curve because those updates use constants.
					MultiStepInterpolator rise = new MultiStepInterpolator(0.0f, 0.0f, 1.0f);
					xInterpolator = rise;
					yInterpolator = rise;
					rotationInterpolator = rise;
					keyframes = new MultiStepInterpolator(0.0f, -15.0f, 0.0f, 10.0f, 0.0f);
				}
				break;
			default:
				{
					super.initInterpolators();
					MultiStepInterpolator pulse = new MultiStepInterpolator(0.0f, 1.0f, 0.5f, 0.0f);
					alphaInterpolator = pulse;
					keyframes = pulse;
				}
		}
	}

	@Override
	public void initDurations()
	{
		switch (mode)
		{
			case 0:
				{
					switch(variant)
					{
						case 0:
							// Variant 0 lives between 10000 and 18000, variant 1 exactly 10000.
							minDuration = 10000;
							maxDuration = 18000;
							break;

						case 1:
							minDuration = 10000;
							maxDuration = 10000;
							break;
					}
				}
				return;

			case 1:
			case 3:
				minDuration = 3000;
				maxDuration = 8000;
				break;

			default:
				super.initDurations();
		}
	}

	@Override
	public boolean isMirrored()
	{
		switch (mode)
		{
			case 0:
				return variant == 1;

			case 2:
				{
					switch(variant)
					{
						case 0:
							return true;
						case 1:
							return progress < 0.5f;
						default:
							return (Object)this instanceof MirroredParticle;
					}
				}

			default:
				return super.isMirrored();
		}
	}

	@Override
	public boolean isLocked()
	{
		switch (mode)
		{
			case 0:
				return true;

			case 2:
				return true;

			default:
				return super.isLocked();
		}
	}

	@Override
	public final boolean isFinished()
	{
		switch (mode)
		{
			case 0:
				// At elapsed equal to lifetime, modes 0 and 2 are already finished while the
				// others need one more tick.
				return elapsed >= lifetime;

			case 1:
				return elapsed > lifetime;

			case 2:
				return elapsed >= lifetime;

			default:
				return elapsed > lifetime;
		}
	}

	@Override
	public void initTimeout()
	{
		switch (mode)
		{
			case 2:
				// Mode 2 gets a fixed lifetime of 10000 instead of the superclass value.
				lifetime = 10000;
				break;

			default:
				super.initTimeout();
		}
	}

	@Override
	public void resetAppearance()
	{
		switch (mode)
		{
			case 0:
				shiftX = 0.0f;
				shiftY = 0.0f;
				shiftScale = 1.0f;
				break;
			default:
				super.resetAppearance();
		}
	}

	@Override
	public void initMotion()
	{
		switch (mode)
		{
			case 0:
				if (variant == 1)
				{
					pivotEndX = 0.0f;
					pivotStartX = 0.0f;
					// The pivot sits one sprite height below the sprite.
					pivotStartY = pivotEndY = -toUnitY(spriteHeight());
					pivotScale = 1.0f;
				}
				break;

			case 2:
				pivotEndX = 0.0f;
				pivotStartX = 0.0f;
				pivotStartY = pivotEndY = spriteHeight() * 1.0f / viewHeight;
				pivotScale = 1.0f;
				return;
		}
	}

	@Override
	public void initDuration()
	{
		// For a 1080 smaller side, mode 0 gives 90 or 405 pixels and mode 2 gives 154 or 720;
		// other modes and variants keep size.
		switch (mode)
		{
			case 0:
			{
				float extent;
				switch (variant)
				{
					case 0:
						extent = Math.min(viewWidth, viewHeight) / 12.0f;
						break;

					case 1:
						extent = Math.min(viewWidth, viewHeight) * 3.0f / 8.0f;
						break;

					default:
						return;
				}
				size = (int)extent;
			}
			return;

			case 2:
			{
				float extent;
				switch (variant)
				{
					case 0:
					case 1:
						extent = Math.min(viewWidth, viewHeight) / 7.0f;
						break;

					case 2:
						extent = Math.min(viewWidth, viewHeight) / 1.5f;
						break;

					default:
						return;
				}
				size = (int)extent;
			}
			return;
		}
	}

	/**
	 * Used by EffectFactory; passes emitter count and sprite ids up, and mode picks the behavior.
	 */
	public MultiModeParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxEmitters, int[] particleIds, boolean enabled, int mode)
	{
		super(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, enabled);
		this.mode = mode;
	}
}
