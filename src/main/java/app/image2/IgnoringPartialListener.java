/*
 * Tells ImageDecoder to fail with the decode exception rather than return a partially decoded
 * image.
 */
package app.image2;

import android.graphics.ImageDecoder;

public final class IgnoringPartialListener implements ImageDecoder.OnPartialImageListener {
    @Override // android.graphics.ImageDecoder.OnPartialImageListener
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}
