/*
 * Animates a multi-particle figure along a fixed path. A particle with no source or mirror is the
 * head and traces the path during the first third of its progress. A particle with mirror set
 * copies that particle with x negated. A particle with source set trails the path of its source,
 * or of the source's mirror, lagging by its segmentIndex. Alpha, scale, depth and finish come from
 * mirror first, then source, so linked particles live and fade as one.
 */
package particles;

import app.click.EdgeInterpolator;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.wallpaper.module.FileUtils;

public final class PathParticle2 extends Particle {

	public final float[] posTan = new float[2];
	public Path trailPath;
	/**
	 * Position in the trail behind the head; 0 is the first segment and lags least.
	 */
	public int segmentIndex = 0;
	public PathMeasure trailMeasure;

	public PathParticle2(int[] primary, int[] secondary, int[] tertiary) {
		super(primary, secondary, tertiary);
	}

	@Override
	public final void initRotation() {}
	@Override
	public final void initScale() {
		startScale = endScale = 0.8f;

	}
	@Override
	public final void initX() {
		if(source == null) {
			startX = endX = 0;
		}
	}
	@Override
	public final void initY() {
		if(source == null || mirror == null) {
			startY = endY = 0;
			String path = "M 0.75862068,98.810343 C 7.7692761,97.340619 10.510795,96.821398 17.177067,94.53825 29.602488,90.282637 45.40735,83.1263 56.122852,76.555496 61.550625,72.523091 65.00277,70.377532 70.390315,65.911753 73.132019,63.639132 76.434233,60.41859 80.121531,55.313802 82.3084,52.286243 85.087574,49.303576 86.925174,43.603939 93.408291,23.495418 81.151316,12.56639 69.064856,12.948468 58.463669,13.283594 50.704984,23.227993 50.704984,23.227993";
			trailPath = FileUtils.parsePath(path);

			// scale the 0..100 path down to unit size, centred on the origin
			Matrix matrix = new Matrix();
			// The scale is pivoted at (50, 50) and then shifted by -50, so a path point (100, 0)
			// ends at (0.5, -0.5).
			matrix.setScale(0.01f, 0.01f, 50, 50);
			matrix.postTranslate(-50, -50);

			trailPath.transform(matrix);

			trailMeasure = new PathMeasure(trailPath, false);
		}
	}
	@Override
	public final void initZ() {
		startZ = endZ = randomRange(0, depth);
		if(mirror != null) 
			startZ = endZ = mirror.startZ;
		else if(source != null)
			startZ = endZ = source.startZ;
	}
	@Override
	public final void updateAlpha() {
		if(mirror != null)
			alpha = mirror.alpha;
		else if(source != null)
			alpha = source.alpha * source.alphaFactor;
		else {
		// Fully opaque until 66% of progress, then linear down to 0 at the end; e.g. progress 0.83
		// gives 0.5.
		alpha = u() < 0.66f ? 1f : (1f - u()) / 0.34f; 
		}
	}
	@Override
	public final void updateRotation() {
		rotation = 0;
	}
	public PathParticle2 source;
	public PathParticle2 mirror;
	public CycleInterpolator wobbleInterpolator;
	@Override
	public final void updatePosition() {
		if(mirror != null) {
			posX = -mirror.posX;
			posY = mirror.posY;
		} else if(source != null) {
			PathParticle2 tget = source.mirror != null ? source.mirror : source;
			// each trailing segment lags a fixed fraction behind the head
			float x = Math.min(1, tget.progress / 0.33f);
			// E.g. head progress 0.165 gives 0.5, and segment 2 subtracts 0.291 to reach 0.209. A
			// non-positive result means the segment is not on the path yet, so it is parked at x
			// -1.
			x = x - (segmentIndex + 1) * 0.09714286f;
			if(x > 0) {
				tget.trailMeasure.getPosTan(x * tget.trailMeasure.getLength(), posTan, null);
				// Path x spans -0.5 to 0.5, so dividing halfWidth by 0.5 stretches it to the full
				// width; y is only negated.
				posX = halfWidth / 0.5f * posTan[0];
				if(this.source.mirror != null)
					posX = -posX;
				posY = -posTan[1];
			} else {
				posX = -1f;

			}
		} else {  
			// The head covers the whole path by progress 0.33 and stays at its end afterwards.
			float x = Math.min(1, progress / 0.33f);
			trailMeasure.getPosTan(x * trailMeasure.getLength(), posTan, null);
			posX = halfWidth / 0.5f * posTan[0];
			posY = -posTan[1];

		}
	}
	@Override
	public final void updateScale() {
		if(mirror != null)
			scale = mirror.scale;
		else if(source != null)
			scale = source.scale;
		else {
			// Between progress 0.35 and 0.7 the wobble input runs from 0 to 2, two sine cycles
			// whose absolute value dips scale by up to 0.2. E.g. progress 0.39375 gives input
			// 0.25, sine 1 and scale 0.6.
			if (progress > 0.35f && progress < 0.7f) {
				scale = startScale - Math.abs(wobbleInterpolator.getInterpolation((progress - 0.35f) / 0.175f)) * 0.2f;
			} else {
				scale = startScale;
			}
		}
	}
	@Override
	public final void init() {
		super.init();
	}
	@Override
	public final void initInterpolators() {
		xInterpolator = yInterpolator = zInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
		wobbleInterpolator = new CycleInterpolator(1f);
		this.alphaInterpolator = new EdgeInterpolator(1f/8f, 1f);
	}
	@Override
	public final void initLifetime() {
		minLifetime = maxLifetime = 7000;
	}
	@Override
	public final boolean isFinished() {
		// Linked particles finish together with the particle they follow.
		if(mirror != null)
			return mirror.isFinished();
		if(source != null)
			return source.isFinished();
		return elapsed > lifetime;
	}

	private float u() {
		return progress;
	}

}
