// Stand-in for the content server's text cipher, whose scheme is not known here. The stand-in
// content server sends its text as it is, so there is nothing to decipher: decrypt hands back
// null, and DecryptInterceptor then passes the bytes on unchanged.
package com.lib.request;

public final class TestSecConverter {
    private TestSecConverter() {
    }

    public static byte[] decrypt(byte[] data) {
        return null;
    }
}
