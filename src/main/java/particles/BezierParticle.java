/*
 * Moves a sprite along a cubic curve, with the behaviour picked per instance by variant. Variant 1
 * is a mode of its own; 0, 2 and any other value share one path-following mode that differs only
 * in depth range, lifetime and z easing. The init hooks fill startPoint, endPoint, firstControl
 * and secondControl. Each frame, updatePosition passes these points with progress to the
 * TaggedHolder's cubicBezierPoint. Variants other than 1 end when the sprite leaves the view's
 * lower or side edges; variant 1 ends on time.
 */
package particles;

import app.click.EdgeInterpolator;
import app.click.TaggedHolder;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.welrovan.DialogViewInflater;

public final class BezierParticle extends Particle {

	public PointF startPoint;
	public PointF endPoint;
	public PointF firstControl;
	public PointF secondControl;
	/**
	 * Supplies cubicBezierPoint; for every variant except 1, initX re-points its first and second
	 * fields at the current control points.
	 */
	public TaggedHolder pathEvaluator;
	/**
	 * Selects the branch in every switch; values other than 0, 1 and 2 take the default branch.
	 */
	public final int variant;

	public BezierParticle(int[] primary, int[] secondary, int[] tertiary, int variant) {
		super(primary, secondary, tertiary);
		this.variant = variant;
	}

	private final void noop() {}

	@Override
	public final void initRotation() {
		// Variant 1 leaves startRotation and endRotation untouched because updateRotation pins its
		// rotation to 0. The others spin from 0 by up to two full turns; e.g. nextFloat 0.25 gives
		// endRotation 180.
		switch ((variant)) {
		case 0:
			startRotation = 0;
			endRotation = random.nextFloat() * 360.0f * 2.0f;
			break;
		case 1:
			break;
		case 2:
			startRotation = 0;
			endRotation = random.nextFloat() * 360.0f * 2.0f;
			break;
		default:
			startRotation = 0;
			endRotation = random.nextFloat() * 360.0f * 2.0f;
			break;

		}
	}
	@Override
	public final void initScale() {
		switch ((variant)) {
		case 0:
			endScale = startScale =  1f;
			break;
		case 1:
			// Variant 1 gets one scale for its whole life, in [0.2, 1.0); e.g. nextFloat 0.5 gives
			// 0.6.
			endScale = startScale = random.nextFloat() * 0.8f + 0.2f;
			break;
		case 2:
			endScale = startScale =  1f;
			break;
		default:
			endScale = startScale =  1f;
			break;

		}
	}
	@Override
	public final void initX() {
		switch ((variant)) {
		case 0:
			// Start x is Gaussian across the width, and end x is a further Gaussian step from it.
			// Both are copied into the curve's end points, and the two control points are
			// scattered over the whole view.
			float center = startX =  DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			endX = center + DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			startPoint.x = startX;
			endPoint.x = endX;
			firstControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			firstControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			secondControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			secondControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			// Re-pointing the holder makes the curve use the PointF objects just filled in,
			// whatever instances it was built with in initInterpolators.
			this.pathEvaluator.first = firstControl;
			this.pathEvaluator.second = secondControl;
			break;
		case 1:
			// Variant 1 crosses the view: a coin flip picks a start in the outer third of one side
			// and an end in the outer half of the other. E.g. nextFloat 0.3 then 0.4 gives startX
			// -0.9 and endX 0.8 halfWidths.
			if (random.nextBoolean()){
				startX =  (random.nextFloat() / 3f - 1f) * halfWidth;
				endX =  (1f - random.nextFloat() / 2f) * halfWidth;
			} else{
				startX =  (1f - random.nextFloat() / 3f) * halfWidth;
				endX =  (random.nextFloat() / 2f - 1f) * halfWidth;
			}
			// In variant 1 the control points hold the particle's own start and end, because
			// updatePosition passes them to cubicBezierPoint as the curve's ends.
			firstControl.x = startX;
			secondControl.x = endX;
			break;
		case 2:
			float center1 = startX =  DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			endX = center1 + DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			startPoint.x = startX;
			endPoint.x = endX;
			firstControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			firstControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			secondControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			secondControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			this.pathEvaluator.first = firstControl;
			this.pathEvaluator.second = secondControl;
			break;
		default:
			float center2 = startX =  DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			endX = center2 + DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			startPoint.x = startX;
			endPoint.x = endX;
			firstControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			firstControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			secondControl.x = DialogViewInflater.nextGaussian(random, 2, 1) * halfWidth;
			secondControl.y = DialogViewInflater.nextGaussian(random, 2, 1) * halfHeight;
			this.pathEvaluator.first = firstControl;
			this.pathEvaluator.second = secondControl;
			break;

		}
	}
	@Override
	public final void initY() {
		switch ((variant)) {
		case 0:
			startY = halfHeight;
			// The end lies one sprite height beyond -halfHeight, since spriteHeight() is scaled by
			// halfHeight / (viewHeight / 2). E.g. viewHeight 1000, halfHeight 1 and sprite height
			// 100 give endY -1.2, so the sprite clears the edge before isFinished sees posY <
			// -halfHeight.
			endY = -startY - spriteHeight() * 2f / viewHeight * halfHeight;
			startPoint.y = startY;
			endPoint.y = endY;
			break;
		case 1:
			// Variant 1 copies its y range into the control points, which act as the curve's ends,
			// though its posY comes from a straight lerp instead.
			startY = -0.9f;
			endY = halfHeight * 1.1f;
			firstControl.y = startY;
			secondControl.y = endY;
			break;
		case 2:
			startY = halfHeight;
			endY = -startY - spriteHeight() * 2f / viewHeight * halfHeight;
			startPoint.y = startY;
			endPoint.y = endY;
			break;
		default:
			startY = halfHeight;
			endY = -startY - spriteHeight() * 2f / viewHeight * halfHeight;
			startPoint.y = startY;
			endPoint.y = endY;
			break;

		}
	}
	@Override
	public final void initZ() {
		switch ((variant)) {
		case 0:
			// Variant 0 draws depth from 0 to depth / 8 instead of 0 to depth. Every variant sets
			// startZ equal to endZ, so depth stays fixed during a life.
			startZ = endZ = randomRange(0, depth / 8f);
			break;
		case 1:
			startZ = endZ = randomRange(0, depth);
			break;
		case 2:
			startZ = endZ = randomRange(0, depth);
			break;
		default:
			startZ = endZ = randomRange(0, depth);
			break;

		}
	}
	@Override
	public final void updateAlpha() {
		switch ((variant)) {
		case 0:
			alpha = alphaInterpolator.getInterpolation(progress);
			break;
		case 1:
			alpha = alphaInterpolator.getInterpolation(progress);
			break;
		case 2:
			alpha = alphaInterpolator.getInterpolation(progress);
			break;
		default:
			alpha = alphaInterpolator.getInterpolation(progress);
			break;
		}
	}
	@Override
	public void updateRotation() {
		switch ((variant)) {
		case 1:
			rotation = 0;
			break;
		default:
			super.updateRotation();
			break;

		}
	}
	@Override
	public final void updatePosition() {
		switch ((variant)) {
		case 0:
			// Both x and y come from the curve between startPoint and endPoint at the current
			// progress.
			PointF p = this.pathEvaluator.cubicBezierPoint(progress, startPoint, endPoint);
			posX = p.x;
			posY = p.y;
			// z is lerped only when a z interpolator exists; because startZ equals endZ, the
			// easing cannot move the particle in depth.
			if(zInterpolator != null) {
			float zFraction = zInterpolator.getInterpolation(progress);
			posZ = lerp(startZ, endZ, zFraction);
			}
			break;
		case 1:
			// Variant 1 takes only x from the curve, run between the control points that hold its
			// start and end; y follows yInterpolator along a straight line.
			PointF p1 = this.pathEvaluator.cubicBezierPoint(progress, firstControl, secondControl);
			posX = p1.x;
			float yFraction = yInterpolator.getInterpolation(progress);
			posY = lerp(startY, endY, yFraction);
			if(zInterpolator != null) {
			float zFraction = zInterpolator.getInterpolation(progress);
			posZ = lerp(startZ, endZ, zFraction);
			}
			break;
		case 2:
			PointF p2 = this.pathEvaluator.cubicBezierPoint(progress, startPoint, endPoint);
			posX = p2.x;
			posY = p2.y;
			if(zInterpolator != null) {
			float zFraction = zInterpolator.getInterpolation(progress);
			posZ = lerp(startZ, endZ, zFraction);
			}
			break;
		default:
			PointF p3 = this.pathEvaluator.cubicBezierPoint(progress, startPoint, endPoint);
			posX = p3.x;
			posY = p3.y;
			if(zInterpolator != null) {
			float zFraction = zInterpolator.getInterpolation(progress);
			posZ = lerp(startZ, endZ, zFraction);
			}
			break;

		}
	}
	@Override
	public void updateScale() {
		switch ((variant)) {
		case 1:
			super.updateScale();
			break;
		default:
			super.updateScale();
			break;

		}
	}
	@Override
	public final void init() {
		// Variant 1 builds its points before super.init(), and the other variants after it, so
		// whatever super.init() triggers sees the points that exist at that moment. The non-1
		// variants seed the controls at opposite corners, (-halfWidth, halfHeight) and (halfWidth,
		// -halfHeight).
		switch ((variant)) {
		case 0:
			super.init();
			startPoint = new PointF();
			endPoint = new PointF();
			firstControl =  new PointF(-halfWidth, halfHeight);
			secondControl =  new PointF(halfWidth, -halfHeight);
			break;
		case 1:
			startPoint =  new PointF(0, halfHeight);
			endPoint =  new PointF(halfWidth, 0);
			firstControl = new PointF();
			secondControl = new PointF();
			super.init();
			break;
		case 2:
			super.init();
			startPoint = new PointF();
			endPoint = new PointF();
			firstControl =  new PointF(-halfWidth, halfHeight);
			secondControl =  new PointF(halfWidth, -halfHeight);
			break;
		default:
			super.init();
			startPoint = new PointF();
			endPoint = new PointF();
			firstControl =  new PointF(-halfWidth, halfHeight);
			secondControl =  new PointF(halfWidth, - halfHeight);
			break;

		}
	}
	@Override
	public final void initInterpolators() {
		switch ((variant)) {
		case 0:
			xInterpolator = new DecelerateInterpolator();
			yInterpolator = zInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
			// The holder is built from the control-point objects that exist now; initX later
			// re-points it at the current ones.
			pathEvaluator = new TaggedHolder(0, firstControl, secondControl);
			alphaInterpolator = new EdgeInterpolator(1f/12f, 1f);
			break;
		case 1:
			// Variant 1 builds the holder from startPoint and endPoint, the fixed points (0,
			// halfHeight) and (halfWidth, 0) made in init, so they swap roles with the control
			// points.
			pathEvaluator = new TaggedHolder(0, startPoint, endPoint);
			xInterpolator = yInterpolator = zInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
			alphaInterpolator = new EdgeInterpolator(0.125f, 1f);
			break;
		case 2:
			xInterpolator = new DecelerateInterpolator();
			yInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
			// Variant 2 eases z with the same decelerating instance as x.
			zInterpolator = xInterpolator;
			pathEvaluator = new TaggedHolder(0, firstControl, secondControl);
			alphaInterpolator = new EdgeInterpolator(1f/12f, 1f);
			break;
		default:
			xInterpolator = new DecelerateInterpolator();
			yInterpolator = zInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
			pathEvaluator = new TaggedHolder(0, firstControl, secondControl);
			alphaInterpolator = new EdgeInterpolator(1f/12f, 1f);
			break;

		}
	}
	@Override
	public final void initLifetime() {
		switch ((variant)) {
		case 0:
			// Lifetime bounds differ by variant: variant 1 is shortest, variant 2 longest, and
			// variant 0 and the default share 6000 to 12000.
			minLifetime = 6000;
			maxLifetime = 12000;
			break;
		case 1:
			minLifetime = 3000;
			maxLifetime = 5000;
			break;
		case 2:
			minLifetime = 8000;
			maxLifetime = 16000;
			break;
		default:
			minLifetime = 6000;
			maxLifetime = 12000;
			break;

		}
	}
	@Override
	public final boolean isFinished() {
		switch ((variant)) {
		case 0:
			// The path variants end by leaving the view, either below -halfHeight or beyond either
			// side, rather than by time.
			return posY < -halfHeight || Math.abs(posX) > halfWidth;
		case 1:
			return elapsed > lifetime;
		case 2:
			return posY < -halfHeight || Math.abs(posX) > halfWidth;
		default:
			return posY < -halfHeight || Math.abs(posX) > halfWidth;

		}
	}

}
