/*
 * Paints a tab background whose form is chosen by type: 0 a rounded rectangle, 1 a filled pill, 2
 * a 2 px pill outline, 3 a pill shifted right by arcWidth, 4 a circle shifted right by
 * circleOffset. Types 3 and 4 also lay a translucent band of the same color behind their left end
 * and may draw an icon. The constructor reads resource ids from an array resource and, for types 3
 * and 4, decodes the icon at iconIndex once into iconBitmap. Other type values draw nothing.
 */
package app.dialog3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;

public final class TabBackgroundDrawable extends Drawable {
    /**
     * Fixed alpha of the band behind types 3 and 4; setAlpha does not change it.
     */
    public final int alpha = 25;
    /**
     * 10 dp in pixels; how far right the type-3 pill starts.
     */
    public final int arcWidth;
    public final Context context;
    /**
     * Resource ids from the pref_search_logo array, 0 for entries that have none.
     */
    public final int[] iconResIds;
    public final Paint shadowPaint;
    /**
     * 14 dp in pixels; how far right the type-4 circle starts.
     */
    public final int circleOffset;
    public final Paint fillPaint;
    /**
     * Null unless type is 3 or 4 and iconIndex is below the array length.
     */
    public Bitmap iconBitmap;
    public int color;
    public int iconIndex;
    public int type;

    public TabBackgroundDrawable(Context context, int type, int color, int iconIndex) {
        this.type = type;
        this.color = color;
        this.iconIndex = iconIndex;
        this.context = context;
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.shadowPaint = paint2;
        paint2.setAntiAlias(true);
        paint2.setColor(Color.BLACK);
        paint2.setAlpha(25);
        this.arcWidth = LauncherConfig.pxFromDp(10.0f, context.getResources().getDisplayMetrics());
        this.circleOffset = LauncherConfig.pxFromDp(14.0f, context.getResources().getDisplayMetrics());
        TypedArray obtainTypedArray = context.getResources().obtainTypedArray(R.array.pref_search_logo);
        int length = obtainTypedArray.length();
        int[] iconResIds = new int[length];
        this.iconResIds = iconResIds;
        for (int i = 0; i < length; i++) {
            iconResIds[i] = obtainTypedArray.getResourceId(i, 0);
        }
        // The icon is built only here, for types 3 and 4 with iconIndex inside the array; later
        // changes to type or iconIndex do not rebuild it.
        if (iconIndex < iconResIds.length && (type == 4 || type == 3)) {
            Bitmap decodeResource;
            if (type != 4 || iconIndex < 2 || iconIndex > 5) {
                decodeResource = drawableToBitmap(ContextCompat.getDrawable(this.context, iconResIds[iconIndex]));
            } else {
                Drawable drawable = ContextCompat.getDrawable(this.context, iconResIds[iconIndex]);
                Bitmap drawableToBitmap = drawableToBitmap(drawable);
                float scale = 0.7f;
                Matrix matrix = new Matrix();
                // Type 4 with indices 2 to 5 scales the icon to 70%, so 100 by 100 becomes 70 by
                // 70; other cases keep the intrinsic size.
                matrix.postScale(scale, scale);
                decodeResource = Bitmap.createBitmap(drawableToBitmap, 0, 0, drawableToBitmap.getWidth(), drawableToBitmap.getHeight(), matrix, true);
            }
            this.iconBitmap = decodeResource;
        }
    }

    // Renders the drawable at its intrinsic size into a new bitmap.
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable without an intrinsic size (-1) makes createBitmap throw. Non-opaque drawables
        // get ARGB_8888 to keep alpha; opaque ones get RGB_565.
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        // Drawables paint into their bounds, so these are set to cover the bitmap; this changes
        // the passed drawable's bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        Paint paint = this.fillPaint;
        // Stroke width and style are reset on every draw because type 2 switches the shared paint
        // to a stroke.
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        int type = this.type;
        if (type == 0) {
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), 10.0f, 10.0f, paint);
        } else if (type == 1) {
            Path path = new Path();
            // Pill: a half circle of diameter height at each end, joined by straight edges;
            // filling closes the path from the last point. The left arc starts at the bottom and
            // sweeps through the left side to the top.
            path.arcTo(new RectF(0.0f, 0.0f, height, height), -270.0f, 180.0f);
            path.lineTo(width - (height / 2), 0.0f);
            path.arcTo(new RectF(width - height, 0.0f, width, height), -90.0f, 180.0f);
            path.lineTo(height / 2, height);
            canvas.drawPath(path, paint);
        } else if (type == 2) {
            paint.setStrokeWidth(2.0f);
            paint.setStyle(Paint.Style.STROKE);
            Path path2 = new Path();
            // The outline is inset 2 px so the 2 px stroke fits: r = (height-4)/2 by integer
            // division, so height 40 gives r = 18 and a left arc centre at x = 20. addArc begins a
            // new contour, so each lineTo draws a straight edge from an arc's end point.
            path2.moveTo(((height - 4) / 2) + 2, height - 2);
            path2.addArc(new RectF((((height - 4) / 2) + 2) - ((height - 4) / 2), (height - 2) - (2.0f * ((height - 4) / 2)), ((height - 4) / 2) + 2 + ((height - 4) / 2), height - 2), 90.0f, 180.0f);
            path2.lineTo((width - 2) - ((height - 4) / 2), 2.0f);
            path2.addArc(new RectF((width - 2) - (2.0f * ((height - 4) / 2)), 2.0f, width - 2, height - 2), 270.0f, 180.0f);
            path2.lineTo(((height - 4) / 2) + 2, height - 2);
            canvas.drawPath(path2, paint);
        } else {
            int height2 = height / 2;
            Paint paint2 = this.shadowPaint;
            if (type == 3) {
                // The band runs from 0 to the left arc's centre in the fill color at alpha 25,
                // replacing the shadow paint's black.
                RectF rectF = new RectF(0.0f, 0.0f, this.arcWidth + height2, height);
                paint2.setColor(this.color);
                paint2.setAlpha(this.alpha);
                canvas.drawRect(rectF, paint2);
                // A left half disk, a middle rectangle and a right half disk together form a pill
                // whose left end starts at arcWidth.
                canvas.drawArc(new RectF(this.arcWidth, 0.0f, height + this.arcWidth, height), -270.0f, 180.0f, false, paint);
                canvas.drawRect(new RectF(this.arcWidth + height2, 0.0f, width - height2, height), paint);
                canvas.drawArc(new RectF(width - height, 0.0f, width, height), -90, 180, false, paint);
                if (this.iconBitmap != null) {
                    // The icon is centred between arcWidth and the right edge: width 300, arcWidth
                    // 30 and a 60 px icon give x = (270-60)/2+30 = 135.
                    canvas.drawBitmap(this.iconBitmap, ((width - this.arcWidth) - this.iconBitmap.getWidth()) / 2 + this.arcWidth, (height - this.iconBitmap.getHeight()) / 2, null);
                }
            } else if (type == 4) {
                RectF rectF2 = new RectF(0.0f, 0.0f, this.circleOffset + height2, height);
                paint2.setColor(this.color);
                paint2.setAlpha(this.alpha);
                canvas.drawRect(rectF2, paint2);
                // A circle of radius height/2 centred at circleOffset + height/2; the band ends at
                // its centre.
                canvas.drawCircle(this.circleOffset + height2, height2, height2, paint);
                if (this.iconBitmap != null) {
                    // The icon is centred on the circle: height 100, circleOffset 42 and a 70 px
                    // icon give x = 15+42 = 57, putting its centre at 92, the circle's centre.
                    canvas.drawBitmap(this.iconBitmap, (height - this.iconBitmap.getWidth()) / 2 + this.circleOffset, (height - this.iconBitmap.getHeight()) / 2, null);
                }
            }
        }
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha changes are ignored; the fill takes its alpha from color, and the band stays at 25.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the fill paint is filtered; the band drawn with the shadow paint is not.
        this.fillPaint.setColorFilter(colorFilter);
    }
}
