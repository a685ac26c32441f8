package bitmapres;

import java.io.IOException;

/**
 * Reads an image file's header from a stream: unsigned bytes and big-endian shorts, a block of
 * bytes, or skips ahead. The end of the stream is an EndOfStreamException.
 */
public interface ByteReader {

    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int readBytes(byte[] bytes, int length) throws IOException;

    long skip(long count) throws IOException;
}
