package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/** Reads one image's header (type, orientation) and decodes it from a rewindable source. */
public interface ImageProvider {
    ImageHeaderParser.ImageType getImageType() throws IOException;

    int getOrientation() throws IOException;

    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    void markBufferFull();
}
