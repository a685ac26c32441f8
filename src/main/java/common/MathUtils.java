package common;

import java.util.List;

/** Small sums and string joins the launcher's layout, animation and cache code share. */
public final class MathUtils {

    private MathUtils() {
    }

    /** (start - end) * fraction + base: with base = end, a step from end towards start. */
    public static float subMulAdd(float start, float end, float fraction, float base) {
        return (start - end) * fraction + base;
    }

    /** base - a * b / divisor. */
    public static float subtractProductQuotient(float a, float b, float divisor, float base) {
        return base - a * b / divisor;
    }

    /** a * b / divisor + base. */
    public static float mulDivAdd(float a, float b, float divisor, float base) {
        return a * b / divisor + base;
    }

    /** (a - b) / divisor + base, in whole numbers. */
    public static int subDivAddInt(int a, int b, int divisor, int base) {
        return (a - b) / divisor + base;
    }

    /** Where an inner length starts when centred in an outer one, moved by offset. */
    public static int centerOffset(int outer, int inner, int divisor, int offset) {
        return (outer - inner) / divisor + offset;
    }

    /** The element count places from the end: 1 is the last. */
    public static Object getFromEnd(List list, int count) {
        return list.get(list.size() - count);
    }

    public static String concatStringInt(String s, int i) {
        return s + i;
    }

    public static String appendString(String s, String t) {
        return s + t;
    }

    public static String joinStrings5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
