/*
 * Fills its bounds with the bitmap, stretched to fit, inside the outline that the Material shape
 * appearance gives for those bounds. Each draw builds a new shader and path, so a new bitmap or
 * new bounds show on the next draw.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

/**
 * Draws {@link #bitmap} scaled to the bounds and clipped to the corners of a shape appearance.
 * The bitmap is set after construction; without one nothing is drawn. A colour filter set on
 * {@link #paint} tints the drawn shape.
 */
public class RoundedDrawable extends Drawable {

    public final ShapeAppearanceModel shape;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;
    private final Path path = new Path();

    public RoundedDrawable(ShapeAppearanceModel shape) {
        this.shape = shape;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set, or while the bounds are empty.
        if (bitmap == null || getBounds().isEmpty()) {
            return;
        }
        RectF bounds = new RectF(getBounds());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so the aspect ratio is not kept: a 100x50 bitmap in
        // 200x200 bounds scales by 2 across and 4 down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        path.reset();
        // A scale of 1 keeps the corner sizes the model gives; the one path is reset and reused
        // each draw.
        ShapeAppearancePathProvider.getInstance().calculatePath(shape, 1f, bounds, path);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so until a bitmap is set the drawable takes whatever bounds
        // it is given.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
