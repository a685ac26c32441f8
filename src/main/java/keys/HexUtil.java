package keys;

/**
 * The hex digits and the shared buffer the cache-key digests are spelled into (64 chars: a SHA-256
 * digest, two per byte). Callers lock the buffer while they fill it.
 */
public final class HexUtil {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_BUFFER = new char[64];

    private HexUtil() {
    }
}
