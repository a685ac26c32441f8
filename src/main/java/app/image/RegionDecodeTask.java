/*
 * Runnable that decodes one rectangle of an image source at reduced resolution and passes it to a
 * BitmapCallback. run maps the requested region, given in oriented coordinates, back onto the
 * stored pixels using the source's EXIF orientation and an optional horizontal mirror. It then
 * picks a power-of-two sample size and creates a BitmapRegionDecoder on the source if none is
 * cached yet. Finally it decodes, rotates the result upright and delivers it. When no decoder can
 * be made, or decoding throws OutOfMemoryError or IllegalArgumentException, null is delivered
 * instead.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class RegionDecodeTask implements Runnable {
    public final ImageSource source;
    public final int reqWidth;
    public final int reqHeight;
    public final Rect region;
    /**
     * When set, the stored-pixel rectangle is reflected about the vertical line at the source
     * width before decoding.
     */
    public final boolean mirror;
    public final BitmapCallback callback;

    public RegionDecodeTask(ImageSource source, int reqWidth, int reqHeight, Rect region, boolean mirror, BitmapCallback callback) {
        this.source = source;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.region = region;
        this.mirror = mirror;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Rect scratch;
        int reqW = this.reqWidth;
        int reqH = this.reqHeight;
        ImageSource streamable = this.source;
        int actualOrientation = streamable.getOrientation();
        // Orientations 6 and 8 are quarter turns, so the stored image's width matches the
        // requested height; swapping keeps the sample-size test on the right axes.
        if (actualOrientation == 6 || actualOrientation == 8) {
            int tmp = reqW;
            reqW = reqH;
            reqH = tmp;
        }
        // The size is used as the oriented size; for a quarter turn its x is the stored image's
        // height.
        Point s = streamable.getSize();
        Rect region = this.region;
        switch (actualOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180 /*3*/:
                scratch = new Rect(s.x - region.right, s.y - region.bottom, s.x - region.left, s.y - region.top);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90 /*6*/:
                // Example: s=(3000,4000) and region (0,0,1000,500) give scratch (0,2000,500,3000),
                // a 500x1000 stored rectangle that becomes 1000x500 after rotation.
                scratch = new Rect(region.top, s.x - region.right, region.bottom, s.x - region.left);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270 /*8*/:
                scratch = new Rect(s.y - region.bottom, region.left, s.y - region.top, region.right);
                break;
            default:
                scratch = new Rect(region);
                break;
        }
        if (this.mirror) {
            // Reflects across width s.x and keeps top and bottom.
            scratch.set(s.x - scratch.right, scratch.top, s.x - scratch.left, scratch.bottom);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int targetDensity = 0;
        int w = scratch.width();
        int h = scratch.height();
        // The loop counts halvings while one more halving still leaves both sides at least the
        // requested size. Example: scratch 4000x3000 and request 1000x700 give halves 2000 and
        // 1500. Shift 0 passes, and shift 1 passes with 1000 and 750. Shift 2 fails, so
        // inSampleSize is 4 and the decode is 1000x750. The requested sizes must be positive for
        // the loop to end.
        int lowerDim = w / 2;
        int lowerH = h / 2;
        while (lowerDim >> targetDensity >= reqW && lowerH >> targetDensity >= reqH) {
            targetDensity++;
        }
        opts.inSampleSize = 1 << targetDensity;
        // The decoder is cached on the source, so later tasks for the same source reuse it instead
        // of reopening the stream.
        if (streamable.regionDecoder == null) {
            BitmapRegionDecoder bitmapRegionDecoder;
            InputStream sourceStream = null;
            try {
                sourceStream = streamable.openStream();
                if (sourceStream == null) {
                    bitmapRegionDecoder = null;
                } else {
                    // isShareable=true lets the decoder keep its own reference to the data, which
                    // is why the stream can be closed straight after creation.
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(sourceStream, true);
                }
                ImageSource.closeStream(sourceStream, "Unable to close input stream used to create BitmapRegionDecoder");
                streamable.regionDecoder = bitmapRegionDecoder;
            } catch (IOException e) {
                bitmapRegionDecoder = null;
                ImageSource.closeStream(sourceStream, "Unable to close input stream used to create BitmapRegionDecoder");
                streamable.regionDecoder = bitmapRegionDecoder;
            } catch (Throwable t) {
                ImageSource.closeStream(sourceStream, "Unable to close input stream used to create BitmapRegionDecoder");
                throw t;
            }
        }
        BitmapRegionDecoder decoder = streamable.regionDecoder;
        BitmapCallback cb = this.callback;
        int degrees = 0;
        if (decoder != null) {
            try {
                // decodeRegion returns the stored, unrotated pixels; the switch below chooses the
                // turn that makes them upright.
                Bitmap regionPrime = decoder.decodeRegion(scratch, opts);
                switch (actualOrientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180 /*3*/:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90 /*6*/:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270 /*8*/:
                        degrees = 270;
                        break;
                    default:
                        break;
                }
                if (degrees > 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate((float) degrees);
                    // filter=false makes the rotation an exact pixel remap; a rotation of 0 skips
                    // the copy.
                    regionPrime = Bitmap.createBitmap(regionPrime, 0, 0, regionPrime.getWidth(), regionPrime.getHeight(), matrix, false);
                }
                ImageSource.deliver(cb, regionPrime);
                // Returning here keeps the null delivery below for failure paths only.
                return;
            } catch (OutOfMemoryError e) {
                Log.e("StreamableAsset", "Out of memory and unable to decode bitmap region", e);
            } catch (IllegalArgumentException e) {
                Log.e("StreamableAsset", "Illegal argument for decoding bitmap region", e);
            }
        }
        // Reached when no decoder exists or decoding threw one of the two caught errors.
        ImageSource.deliver(cb, null);
    }
}
