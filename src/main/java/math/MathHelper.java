package math;

/**
 * Small float helpers for the particle styles' start and end points.
 */
public final class MathHelper {
    private MathHelper() {
    }

    /** Returns value * factor / divisor + offset. */
    public static float mulDivAdd(float value, float factor, float divisor, float offset) {
        return value * factor / divisor + offset;
    }

    /** Returns offset - value * factor / divisor. */
    public static float negMulDivAdd(float value, float factor, float divisor, float offset) {
        return offset - value * factor / divisor;
    }
}
