package encoding;

/**
 * Options for writing data to a file; the stream encoder takes none.
 */
public final class EncodeOptions {
}
