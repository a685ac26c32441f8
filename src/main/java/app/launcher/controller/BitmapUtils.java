/*
 * Bitmap helpers for the launcher: they scale and crop photos, draw text, dots and rounded blocks,
 * and mask images to circles or rounded corners. Several of them create a new ARGB_8888 bitmap,
 * draw a shape on a canvas, and then use a Porter-Duff mode so that a second drawing keeps only
 * the pixels inside the first. processBitmap chains prepareBitmap and roundCorners for widget
 * panels. loadRoundedResource chains resource decoding and roundCorners.
 */
package app.launcher.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;

import app.drawable.RoundedDrawable;

public abstract class BitmapUtils {
    /**
     * Scales the whole source by the larger of the two target ratios, so it covers the target.
     * Nothing is cut off: 200x100 into 100x100 gives scale max(0.5, 1.0) = 1 and a 200x100 result.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int srcHeight = source.getHeight();
        int srcWidth = source.getWidth();
        float scale = Math.max((float) newWidth / srcWidth, (float) newHeight / srcHeight);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, m, true);
    }

    public static Bitmap renderText(String text, Typeface typeface, int textSize, int textColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize((float) textSize);
        paint.setColor(textColor);
        Rect bounds = new Rect();
        // Bounds are measured from the text origin on the baseline, so top is usually negative;
        // drawing at (-left, -top) moves the glyphs to the bitmap's top-left corner. Empty text
        // gives zero-sized bounds, which createBitmap rejects.
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap image = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        new Canvas(image).drawText(text, (float) (-bounds.left), (float) (-bounds.top), paint);
        return image;
    }


    public static Bitmap maskWithCircle(Bitmap image, Bitmap srcBitmap) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Under SRC_IN the image keeps only the pixels where this first drawing left alpha, so the
        // paint colour itself never shows.
        paint.setColor(-16711936);

        if (srcBitmap == null) {
            // The circle is centred and its diameter equals the width. On a non-square bitmap it
            // is clipped at top and bottom, or it leaves empty bands there.
            canvas.drawCircle((float) (width / 2), (float) (height / 2), (float) (width / 2), paint);
        } else {
            // When a source is given, its scaled copy serves as the mask shape instead, drawn from
            // the top-left corner.
            canvas.drawBitmap(scaleCenterCrop(srcBitmap, image.getWidth(), image.getHeight()), 0.0f, 0.0f, paint);
        }
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(image, 0.0f, 0.0f, paint);
        return bitmap;
    }

    public static Bitmap createRoundedPlaceholder(Context context) {
        // A 150dp square with 20dp corners; at density 2 that is 300x300 pixels with a 40-pixel
        // radius.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 150, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 150, context.getResources().getDisplayMetrics());
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 20, context.getResources().getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // DST_IN keeps the filled colour only where the rounded rectangle is drawn, so the corners
        // outside it turn transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        bitmap.eraseColor(-11963784);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    public static Bitmap createDotBitmap(int color, Context context) {

        // The dot's diameter comes from the dp_20 dimension resource, and its edges are left
        // unsmoothed.
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);

        float radius = (float) (size / 2);
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    /**
     * radiusResId is a dimension resource for the corner radius; any exception returns the input bitmap
     * unchanged.
     */
    public static Bitmap roundCorners(int radiusResId, Context context, Bitmap bitmap) {
        try {
            // A null bitmap throws here, so the catch hands null back.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            float radius = context.getResources().getDimensionPixelSize(radiusResId);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // The black rounded rectangle is the mask. SRC_IN then draws the bitmap only where the
            // mask has alpha, which leaves the corners transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * The middle of the bitmap cut to ratio (width over height) and scaled to width pixels wide.
     */
    public static Bitmap cropToRatio(Bitmap source, float ratio, float width) {
        int cropWidth = source.getWidth();
        // Keeps the full width first and derives the height from it; if that height exceeds the
        // source, the height is kept instead. A 1000x500 source at ratio 1 gives 1000 > 500, so
        // the crop is 500x500 from x = 250; scaled to width 300 it becomes 300x300.
        int cropHeight = Math.round(cropWidth / ratio);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = Math.round(cropHeight * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        // Rounded sizes are held at 1 or more, since createScaledBitmap rejects zero.
        int targetWidth = Math.max(1, Math.round(width));
        int targetHeight = Math.max(1, Math.round(targetWidth / ratio));
        return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
    }

    /**
     * A photo made small enough for a home-screen widget (at most 720 pixels on its longer side);
     * null stays null.
     */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= 720) {
            return bitmap;
        }
        // Both sides shrink by the same factor: 1440x1080 gives 720/1440 = 0.5 and a 720x540
        // result.
        float scale = 720f / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A width by height block of one colour with corners of the given radius (pixels). */
    public static Bitmap createRoundRectBitmap(int width, int height, int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Pixels outside the rounded corners keep the new bitmap's transparent start.
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    /**
     * A panel picture made ready for a widget: small enough (prepareBitmap) and with the widgets'
     * 15dp corners.
     */
    public static Bitmap processBitmap(Context context, Bitmap bitmap) {
        // A null bitmap passes through both steps and comes back null.
        return roundCorners(R.dimen.dp_15, context, prepareBitmap(bitmap));
    }

    public static Bitmap loadRoundedResource(Context context, int drawableResId, int radiusResId) {
        // If decoding yields null, roundCorners catches the failure and returns null.
        return roundCorners(radiusResId, context, BitmapFactory.decodeResource(context.getResources(), drawableResId));
    }

    public static Bitmap tint(Bitmap source, int color) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // SRC_IN as a colour filter replaces each pixel's colour with color while keeping the
        // source's alpha, so the shape stays and is recoloured.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        source.getWidth();
        source.getHeight();
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), paint);
        return bitmap;
    }

    public static RoundedDrawable createRoundedImage(int cornerSizeResId, Context context, Bitmap bitmap) {
        // One pixel size from the dimension resource is used for all four corners, and the bitmap
        // is then set directly on the drawable's field.
        int size = context.getResources().getDimensionPixelSize(cornerSizeResId);

        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(size).setTopRightCornerSize(size).setBottomRightCornerSize(size).setBottomLeftCornerSize(size).build();
        RoundedDrawable roundedDrawable = new RoundedDrawable(shapeAppearanceModel);
        roundedDrawable.bitmap = bitmap;
        return roundedDrawable;
    }
}
