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
	public final Particle createParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxEmitters, int[] particleIds)
	{
		// Types 0 to 4 and 6 to 12 pick a fixed effect; any other value yields the gravity particle
		// below.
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
				// Meteor: crosses from the top left corner to the bottom right.
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 2);

			case 6:
				// Rain: falls straight from above the top, speeding up.
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 12);

			case 7:
				// Snow: drifts down from the top edge to below the bottom, turning.
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 11);

			case 8:
				// Twinkles in place: grows, shrinks and fades.
				return new MultiModeParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 3);

			case 9:
				// Petals: curve down from the top edge, turning.
				return withSprites(new BezierParticle(bitmapIds, bitmapWidths, bitmapHeights, 0), particleIds);

			case 10:
				// Leaves: tumble down from above the top.
				return withSprites(new FlipParticle(bitmapIds, bitmapWidths, bitmapHeights, 0), particleIds);

			case 11:
				// Floats up from the bottom, drifting.
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 0);

			case 12:
				// Wanders across the view, fading in and out.
				return new AnimStyle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true, 4);
		}

		GravityParticle particleBubble = new GravityParticle(bitmapIds, bitmapWidths, bitmapHeights, maxEmitters, particleIds, true);
		particleBubble.gravityScale = 1.0f;
		particleBubble.particleCount = particleIds.length;
		return particleBubble;
	}

	/** Lets a particle made without them pick each life's sprite from particleIds. */
	private static Particle withSprites(Particle particle, int[] particleIds)
	{
		particle.particleIds = particleIds;
		particle.randomSprite = true;
		return particle;
	}
}
