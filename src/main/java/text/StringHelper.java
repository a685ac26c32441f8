package text;

/** String joins of the loader's theme icon paths. */
public final class StringHelper {

    private StringHelper() {
    }

    /** Appends both parts to the builder and returns what it holds. */
    public static String build(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
