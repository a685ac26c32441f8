package ease;

/**
 * Scales of the viscous-fluid ease (EffectUtils.fluidInterpolation): the input is stretched by
 * inputScale, and outputScale brings the curve's value at input 1 back to exactly 1.
 */
public final class EaseConstants {
    public static final float inputScale = 8.0F;
    public static final float outputScale;

    static {
        // The unscaled curve at input 1, i.e. scaled = inputScale (past the knee at 1).
        float atOne = (1.0F - (float) Math.exp(1.0F - inputScale)) * 0.63212055F + 0.36787945F;
        outputScale = 1.0F / atOne;
    }

    private EaseConstants() {
    }
}
