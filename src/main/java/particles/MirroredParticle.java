package particles;

/**
 * A particle that is drawn flipped left to right; MultiModeParticle and PathParticle test for it in
 * isMirrored.
 */
public class MirroredParticle extends Particle {
    public MirroredParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights) {
        super(bitmapIds, bitmapWidths, bitmapHeights);
    }

    @Override
    public boolean isMirrored() {
        return true;
    }
}
