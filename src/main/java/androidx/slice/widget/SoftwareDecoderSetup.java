package androidx.slice.widget;

import android.graphics.ImageDecoder;

/**
 * The app's own decoder set-up parked in this package (not a class of the slice library): the
 * roll photo decoders crop and round the decoded bitmap on a Canvas, which a hardware bitmap does
 * not allow, so the decoder allocates in software memory.
 */
public final class SoftwareDecoderSetup {
    private SoftwareDecoderSetup() {
    }

    public static void allocateInSoftware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
