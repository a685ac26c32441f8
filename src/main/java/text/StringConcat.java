package text;

/** Appends the parts to the builder and returns the whole. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
