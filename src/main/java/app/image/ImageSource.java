package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.launcher.PrefClickListener;

/**
 * An image the wallpaper screens show and set (a file, a content Uri, a resource, the current
 * wallpaper): read as a stream, its size and EXIF orientation looked up once, decoded whole or by
 * region off the main thread, results handed back on the main thread.
 */
public abstract class ImageSource {
    /** Decodes run here, one after another. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Point cachedSize;
    public int cachedOrientation = -1;
    /** Made by the first region decode and reused by the later ones. */
    public BitmapRegionDecoder regionDecoder;

    /** A new stream over the image each call, or null when it can't be opened; the caller closes it. */
    public abstract InputStream openStream();

    /** The stored image's size in pixels, or null when it can't be read. */
    public Point getSize() {
        if (cachedSize != null) {
            return cachedSize;
        }
        InputStream stream = openStream();
        if (stream == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            cachedSize = new Point(options.outWidth, options.outHeight);
            return cachedSize;
        } finally {
            close(stream);
        }
    }

    /** The EXIF orientation (ExifInterface.ORIENTATION_*), normal when there is none. */
    public int getOrientation() {
        if (cachedOrientation != -1) {
            return cachedOrientation;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        InputStream stream = openStream();
        if (stream != null) {
            try {
                orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException | RuntimeException e) {
                // not a format that carries EXIF
            } finally {
                close(stream);
            }
        }
        cachedOrientation = orientation;
        return orientation;
    }

    /** The size, looked up off the main thread, handed to the callback on it. */
    public void decodeDimensions(Activity activity, SizeCallback callback) {
        executor.execute(() -> {
            Point size = getSize();
            mainHandler.post(() -> callback.onSizeReady(size));
        });
    }

    /** The whole image, scaled down by powers of two to about width by height. */
    public void decodeBitmap(int width, int height, BitmapCallback callback) {
        executor.execute(() -> {
            Bitmap bitmap = decodeSampled(width, height);
            mainHandler.post(() -> callback.onBitmapDecoded(bitmap));
        });
    }

    /** One region of the image, about width by height, turned upright. */
    public void decodeBitmapRegion(Rect region, int width, int height, boolean mirror, BitmapCallback callback) {
        executor.execute(new RegionDecodeTask(this, width, height, region, mirror,
                bitmap -> mainHandler.post(() -> callback.onBitmapDecoded(bitmap))));
    }

    /** Shows the image in the view, with a solid placeholder of the colour until it is decoded. */
    public void loadIntoView(Activity activity, ImageView imageView, int placeholderColor) {
        imageView.setImageDrawable(new ColorDrawable(placeholderColor));
        Point size = getViewSize(imageView);
        decodeBitmap(size.x, size.y, bitmap -> {
            if (bitmap != null && !activity.isDestroyed()) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /** Like {@link #loadIntoView}, and the listener runs once the image is in the view. */
    public void loadWithListener(Activity activity, ImageView imageView, int placeholderColor, PrefClickListener listener) {
        imageView.setImageDrawable(new ColorDrawable(placeholderColor));
        Point size = getViewSize(imageView);
        decodeBitmap(size.x, size.y, bitmap -> {
            if (bitmap != null && !activity.isDestroyed()) {
                imageView.setImageBitmap(bitmap);
            }
            if (listener != null) {
                listener.run();
            }
        });
    }

    /**
     * Lets a source move the crop that was worked out from its size and the screen before it is
     * cut; the crop is used as it is by default.
     */
    public void setCrop(Context context, Rect crop) {
    }

    /** The view's size, or the screen's while the view is not laid out yet. */
    public static Point getViewSize(ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width <= 0 || height <= 0) {
            width = imageView.getResources().getDisplayMetrics().widthPixels;
            height = imageView.getResources().getDisplayMetrics().heightPixels;
        }
        return new Point(width, height);
    }

    /** Hands a decoded bitmap (or null) to its callback. */
    public static void deliver(BitmapCallback callback, Bitmap bitmap) {
        callback.onBitmapDecoded(bitmap);
    }

    public static void closeStream(InputStream stream, String message) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.e("ImageSource", message, e);
        }
    }

    public Bitmap decodeSampled(int width, int height) {
        Point size = getSize();
        if (size == null) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0 && size.x / (sample * 2) >= width && size.y / (sample * 2) >= height) {
            sample *= 2;
        }
        InputStream stream = openStream();
        if (stream == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            close(stream);
        }
    }

    public static void close(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            // nothing left to do with it
        }
    }
}
