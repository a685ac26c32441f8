package particles;

import com.android.wallpaper.module.o_2;

public final class EffectFactory extends o_2
{
	public final int type;

	public EffectFactory(int types)
	{
		type = types;
	}

	@Override
	public final Particle f(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxEmitters, int[] particleIds)
	{
		// Types 0 to 4 pick a fixed effect; any other value yields the gravity particle below.
		switch (type)
		{
			case 0:
				return new MultiModeParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 0);

			case 1:
				{
					PathParticle pathParticle = new PathParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, false);
					// Zero makes the path clock start on the first isFinished call.
					pathParticle.startTime = 0L;
					// One path lap per 3,600,000 ms, i.e. one hour.
					pathParticle.cycleDuration = 3600000L;
					return pathParticle;
				}

			case 2:
				return new MultiModeParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 2);

			case 3:
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 15);

			case 4:
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 16);
		}

		GravityParticle particleBubble = new GravityParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true);
		particleBubble.gravityScale = 1.0f;
		particleBubble.particleCount = particleIds.length;
		return particleBubble;
	}
}
