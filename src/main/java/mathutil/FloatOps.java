package mathutil;

/**
 * Small float helpers for the particles' start, end and anchor points.
 */
public final class FloatOps {
    private FloatOps() {
    }

    /** Returns value * factor / divisor + offset. */
    public static float scaledSum(float value, float factor, float divisor, float offset) {
        return value * factor / divisor + offset;
    }

    /** Returns offset - value * factor / divisor. */
    public static float scaledDifference(float value, float factor, float divisor, float offset) {
        return offset - value * factor / divisor;
    }
}
