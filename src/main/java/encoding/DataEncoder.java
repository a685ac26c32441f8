package encoding;

import java.io.File;

/**
 * Writes data (an InputStream) to file; true when all of it was written.
 */
public interface DataEncoder {
    boolean encodeStream(Object data, File file, EncodeOptions options);
}
