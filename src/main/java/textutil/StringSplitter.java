package textutil;

/** String tests and cuts of the theme files' names. */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** Whether value is the key or starts with it (a key with a suffix, like "_2"). */
    public static boolean matches(String key, String value) {
        return value != null && key != null && value.startsWith(key);
    }

    /** What follows the first delimiter in text, or fallback when there is none. */
    public static String substringAfter(String text, String delimiter, String fallback) {
        int index = text == null ? -1 : text.indexOf(delimiter);
        return index < 0 ? fallback : text.substring(index + delimiter.length());
    }
}
