/*
 * Drives a sprite in one of two main modes chosen by variant. Variant 0 streaks in a straight line
 * from the left or top edge, travelling the full view diagonal, spinning, randomly tinted and at a
 * constant scale. Variant 1 starts away from the centre and converges on the origin while
 * shrinking to zero, and onReset reuses diagonal as a per-life brightness factor. Non-zero
 * variants hold a fixed heading derived from their start point.
 */
package particles;

import app.click.EdgeInterpolator;

import android.view.animation.LinearInterpolator;

import com.welrovan.DialogViewInflater;

public final class DriftParticle extends Particle {

	/**
	 * In variant 0 this is the full view diagonal, the travel length; in variant 1 it is a
	 * per-life alpha multiplier in [0.3, 1.0).
	 */
	public float diagonal;
	/**
	 * Records which edge the start was drawn from; the coin flip in initPosition or initX sets it,
	 * and initY reads it.
	 */
	public boolean flipped;
	public final int variant;

	public DriftParticle(int[] primary, int[] secondary, int[] tertiary, int variant) {
		super(primary, secondary, tertiary);
		this.variant = variant;
	}

	private final void noop() {}

	@Override
	public final void initRotation() {
		switch ((variant)) {
		case 0:
			startRotation = 0;
			endRotation = random.nextFloat() * 360f * 8;
			break;
		default:
			startRotation =  0;
			// Computes the start point's angle from the +y axis toward +x, then the quadrant
			// checks spread it over 0 to 360. E.g. (1, 1) gives 45, (1, -1) 135, (-1, -1) 225 and
			// (-1, 1) 315. A start with y near 0 skips the division and keeps 0. Because it reads
			// startX and startY, these must already be set for this life.
			if (Math.abs(startY) > 0.000001) {
				startRotation =  (float) (Math.atan(Math.abs(startX) / Math.abs(startY)) * 180 / Math.PI);
				if (startY < 0 && startX > 0) {
					startRotation =  180 - startRotation;
				} else if (startY < 0 && startX < 0) {
					startRotation =  180 + startRotation;
				} else if (startY > 0 && startX < 0) {
					startRotation =  360 - startRotation;
				}
			}

			// The angle is negated and used for both ends, so the sprite holds one heading for its
			// life.
			endRotation = startRotation = -startRotation;
			break;
		}
	}
	@Override
	public void initPosition() {
		switch ((variant)) {
		case 0:
			// A coin flip starts the streak either on the -halfWidth edge at a Gaussian y, or on
			// the +halfHeight edge at a Gaussian x. The end is one diagonal away along a fixed
			// angle, toward +x and -y.
			startX =  ((flipped = random.nextBoolean()) ? -halfWidth :
				DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth );
			startY =  (flipped ? DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight : halfHeight);
			endX =  this.startX + (float) (Math.cos(0.6981317007977318) * diagonal);
			endY =  this.startY - (float) (Math.sin(0.6981317007977318) * diagonal);
			startZ = endZ = randomRange(0, depth);
			break;
		default:

			super.initPosition();
			break;
		}
	}
	@Override
	public final void initScale() {
		switch ((variant)) {
		case 0:
			break;
		default:
			startScale =  1f + random.nextFloat() * 0.4f;
			endScale =  0f;
			break;
		}

	}
	@Override
	public void initX() {
		switch ((variant)) {
		case 1:
			// A flipped particle starts at a Gaussian x, with its y set by initY well outside;
			// otherwise x sits on a random side edge with a Gaussian y. Both cases end at the
			// origin.
			startX = (((flipped = random.nextBoolean()) ?
					DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth :
					random.nextBoolean() ? -halfWidth : halfWidth));
			endX =  0;
			break;
		default:
			super.initX();
			break;
		}
	}
	@Override
	public void initY() {
		switch ((variant)) {
		case 1:
			if (this.flipped) {
				// startY lands in [halfWidth, 3 * halfWidth) and then gets a random sign; e.g.
				// nextFloat 0.5 gives 2 halfWidths.
				startY = halfWidth + random.nextFloat() * 2f * halfWidth;
				startY = random.nextBoolean() ? -startY : startY;
			} else {
				startY = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			}
			endY =  0;
			break;
		default:
			super.initY();
			break;
		}
	}
	@Override
	public final void updateAlpha() {
		switch ((variant)) {
		case 0:
			alpha = alphaInterpolator.getInterpolation(progress);
			break;
		default:
			// Here diagonal scales alpha, since onReset fills it with a brightness factor for
			// variant 1.
			alpha = alphaInterpolator.getInterpolation(progress) * diagonal;
			break;
		}
	}
	@Override
	public void updateRotation() {
		switch ((variant)) {
		case 0:
			super.updateRotation();
			break;
		default:
			super.updateRotation();
			break;

		}
	}
	@Override
	public void updateScale() {
		switch ((variant)) {
		case 0:
			scale = 1f;
			break;
		default:
			super.updateScale();
			break;
		}
	}
	@Override
	public void init() {
		switch ((variant)) {
		case 0:
			super.init();
			// Twice the half-diagonal; e.g. halfWidth 0.6 and halfHeight 0.8 give 2.0.
			diagonal = (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight) * 2f;
			break;
		default:
			super.init();
			break;

		}
	}
	@Override
	public final void initInterpolators() {
		switch ((variant)) {
		case 0:
			xInterpolator = new LinearInterpolator();
			yInterpolator = new LinearInterpolator();
			zInterpolator = xInterpolator;
			scaleInterpolator = new LinearInterpolator();
			rotationInterpolator = new LinearInterpolator();
			alphaInterpolator = new EdgeInterpolator(0.125f);
			break;
		default:
			xInterpolator = yInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
			alphaInterpolator = new EdgeInterpolator(0, 0.75f);
			break;
		}
	}
	@Override
	public final void initLifetime() {
		switch ((variant)) {
		case 0:
			minLifetime = 8000;
			maxLifetime = 16000;
			break;
		default:
			minLifetime = 500;
			maxLifetime = 2500;
			break;
		}
	}
	@Override
	public final boolean isFinished() {
		switch ((variant)) {
		case 0:
			// Ends on time, or once past 1.1 times the right or lower edge, the sides the streak
			// heads toward.
			return elapsed >= lifetime || posX > halfWidth * 1.1f || posY < -halfHeight * 1.1f;
		default:
			// Ends on time, or once the shrinking scale reaches 0.
			return elapsed > lifetime || scale <= 0;
		}
	}
	@Override
	public void onReset() {
		switch ((variant)) {
		case 1:
			diagonal = random.nextFloat() * 0.7f + 0.3f;
			break;
		default:

		}
	}
	@Override
	public void randomizeTint() {
		switch ((variant)) {
		case 0:
			// Variant 0 draws each tint channel uniformly in [0, 1).
			tintRed = random.nextFloat();
			tintGreen = random.nextFloat();
			tintBlue = random.nextFloat();
			break;
		default:
			super.randomizeTint();
			break;

		}
	}
}
