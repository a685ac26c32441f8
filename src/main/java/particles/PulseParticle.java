/*
 * Keeps a fixed-size anchored sprite near the right of the view at 70% of halfHeight, bobbing
 * slightly and tilting by 5 times the rotation interpolator's value as two step interpolators run;
 * it ends on time.
 */
package particles;

import app.click.MultiStepInterpolator;

import android.view.animation.LinearInterpolator;

public final class PulseParticle extends Particle {

	@Override
	public final void initRotation() {
		startRotation =  5;
	}

	@Override
	public final void updateRotation() {
		rotation = startRotation * rotationInterpolator.getInterpolation(progress);
	}

	@Override
	public final void updatePosition() {
		// Sits one sprite width, converted by toUnits, in from the +halfWidth edge; the y bob is
		// 0.005 halfHeight per unit of interpolator output.
		posX = halfWidth - toUnits(spriteWidth());
		posY = halfHeight * 0.7f + yInterpolator.getInterpolation(progress) * halfHeight * 0.005f;
	}

	@Override
	public final void updateScale() {
		scale = 1f;
	}

	@Override
	public final void initInterpolators() {
		xInterpolator = new LinearInterpolator();
		yInterpolator = new MultiStepInterpolator(0, 1, 0, 1, 0, 1, 0);
		scaleInterpolator = zInterpolator = xInterpolator;
		rotationInterpolator = new MultiStepInterpolator(0, 1, 0, 1, 0);
	}

	@Override
	public final void initLifetime() {
		maxLifetime = 10000;
		minLifetime = 8000;
	}

	@Override
	public final boolean isAnchored() {
		return true;
	}

	@Override
	public final boolean isFinished() {
		return elapsed > lifetime;
	}

	@Override
	public final void initSize() {
		startWidth = endWidth = toUnits(spriteWidth());
		startHeight = endHeight = toUnits(spriteHeight()) * 0.8f;
		sizeFactor = 1;
	}

	@Override
	public final void initOffset() {
		// Set to 17% of viewWidth, with the int cast dropping the fraction.
		horizontalOffset = (int) (viewWidth * 0.17f);
	}

	public PulseParticle(int[] primary, int[] secondary, int[] tertiary) {
		super(primary, secondary, tertiary);
	}

}
