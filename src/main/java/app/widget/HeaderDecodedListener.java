package app.widget;

import android.graphics.ImageDecoder;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mode;

    public HeaderDecodedListener(int mode) {
        this.mode = mode;
    }

    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        // Every mode, known or not, takes the same path. The image info and source are ignored.
        switch (this.mode) {
            case 0:
            default:
                // A software bitmap: the callers crop it and draw its corners on a Canvas.
                imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                break;
        }
    }
}
