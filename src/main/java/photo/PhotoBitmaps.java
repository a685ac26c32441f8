package photo;

import android.content.Context;
import android.graphics.Bitmap;

import app.launcher.controller.BitmapUtils;

/**
 * Bitmaps of the photo roll: backgrounds and photos rounded to a corner dimension, photos cut to
 * the roll's frame.
 */
public final class PhotoBitmaps {

    private PhotoBitmaps() {
    }

    /** The drawable resource decoded and rounded to the corner dimension cornerDimenId. */
    public static Bitmap loadRounded(Context context, int drawableId, int cornerDimenId) {
        return BitmapUtils.loadRoundedResource(context, drawableId, cornerDimenId);
    }

    public static Bitmap roundCorners(int cornerDimenId, Context context, Bitmap bitmap) {
        return BitmapUtils.roundCorners(cornerDimenId, context, bitmap);
    }

    /**
     * The centre of the photo cut to the frame's shape (width / height = ratio), scaled to
     * targetWidth pixels wide.
     */
    public static Bitmap cropToRatio(Bitmap photo, float ratio, float targetWidth) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(photo, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int outWidth = Math.max(1, Math.round(targetWidth));
        int outHeight = Math.max(1, Math.round(targetWidth / ratio));
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }
}
