package util;

/**
 * The shimmer's angle and shape are kept as 1-based codes; switches read them 0-based.
 */
public final class ShimmerModeUtils {
    private ShimmerModeUtils() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
