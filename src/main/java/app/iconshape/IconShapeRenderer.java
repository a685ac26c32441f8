package app.iconshape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/** Draws icons into the launcher's icon shape. */
public final class IconShapeRenderer {

    /** The shape whose mask is held in shapeMask and shapeState. */
    public static AdaptiveIconShape currentShape;
    public static Path shapeMask;
    public static Path shapeState;

    public static final Holder<Canvas> canvasHolder = new Holder<>(0);
    public static final Holder<Paint> paintHolder = new Holder<>(1);

    /** One object per thread, reused by every draw on that thread. */
    public static final class Holder<T> {
        private final ThreadLocal<Object> local = new ThreadLocal<>();
        private final int kind;

        Holder(int kind) {
            this.kind = kind;
        }

        @SuppressWarnings("unchecked")
        public T obtain() {
            Object value = local.get();
            if (value == null) {
                value = kind == 0 ? new Canvas() : new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                local.set(value);
            }
            if (value instanceof Paint) {
                ((Paint) value).reset();
                ((Paint) value).setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            return (T) value;
        }
    }

    public static boolean isSameShape(AdaptiveIconShape a, AdaptiveIconShape b) {
        return a == b;
    }

    /** Makes shape the current one, building its mask at the icon size. */
    public static void setShape(AdaptiveIconShape shape) {
        if (currentShape != shape) {
            shapeMask = createShapeMask(shape);
            shapeState = shapeMask;
            currentShape = shape;
        }
    }

    public static Path createShapeMask(AdaptiveIconShape shape) {
        int size = DensityHelper.iconSize > 0 ? DensityHelper.iconSize : 192;
        return shape == null ? null : shape.iconPath.getPath(size, size);
    }

    public static Path createShapeState(AdaptiveIconShape shape) {
        return createShapeMask(shape);
    }

    /** Redraws an icon into shape at its own size, filling info.scale of the shape. */
    public static Bitmap render(AdaptiveIconShape shape, Bitmap source, IconShapeInfo info) {
        int size = Math.max(source.getWidth(), source.getHeight());
        return drawInShape(size, size, 0, source, shape, info.scale);
    }

    /**
     * A width by height bitmap: the shape filled with backgroundColor (none when 0), and the
     * source drawn centred over it at scale of the shape's size, cut to the shape.
     */
    public static Bitmap drawInShape(int width, int height, int backgroundColor, Bitmap source,
                                     AdaptiveIconShape shape, float scale) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Path outline = shape == null || shape == AdaptiveIconShape.NONE ? null : shape.iconPath.getPath(width, height);
        if (outline != null) {
            canvas.clipPath(outline);
        }
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        float s = scale <= 0 ? 1f : scale;
        float fit = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight()) * s;
        float w = source.getWidth() * fit;
        float h = source.getHeight() * fit;
        RectF target = new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), target, paint);
        return output;
    }
}
