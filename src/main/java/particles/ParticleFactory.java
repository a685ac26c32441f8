/*
 * Creates BoundedParticle instances that share rectContainer. Each call appends a fresh RectF to
 * the container's primary list and keeps that same rect as the particle's measure, so the list
 * grows by one per particle.
 */
package particles;

import app.util2.MultiTypeHandler;

import android.graphics.RectF;

import com.android.wallpaper.module.FileUtils;

import java.util.ArrayList;

public final class ParticleFactory extends FileUtils {

	public MultiTypeHandler rectContainer;

	@Override
	public final Particle createParticle(int[] primary, int[] secondary, int[] tertiary, int brickCount, int[] extra) {
		BoundedParticle o = new BoundedParticle(primary, secondary, tertiary, brickCount, extra, true);
		MultiTypeHandler cont = rectContainer;
		o.shape = cont;
		RectF rect = new RectF();
		((ArrayList) cont.primary).add(rect);
		o.measure = rect;
		o.bounds = new RectF();
		return o;
	}

}
