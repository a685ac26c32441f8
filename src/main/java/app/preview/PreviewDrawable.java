/*
 * Draws a placeholder preview: a rounded rectangle filling the bounds in the wallpaper background
 * colour, with the theme preview icon centred on it at a fixed square size. The constructor loads
 * the sizes, the colour and the icon from resources.
 */
package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.t.launcher.cool.R;

public final class PreviewDrawable extends BitmapDrawable {
    public final float cornerRadius;
    public final int iconSize;
    public Bitmap icon;
    public final Rect iconRect = new Rect();
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the icon when it is scaled into iconRect.
     */
    public final Paint paint = new Paint(2);
    public final RectF roundRect = new RectF();

    public PreviewDrawable(Context context) {
        iconSize = (int) context.getResources().getDimension(R.dimen.preview_icon_size);
        cornerRadius = (float) context.getResources().getDimension(R.dimen.preview_corner);
        icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Lays out from the current bounds on every draw, whichever setBounds overload set them.
        if (bounds.width() > 0) {
            // Bounds 200 wide with iconSize 48 give an offset of 76, so iconRect spans 76 to 124.
            // Zero-width bounds skip this step and keep the previous rectangles.
            int width = (bounds.width() - iconSize) / 2;
            int height = (bounds.height() - iconSize) / 2;
            iconRect.set(width, height, iconSize + width, iconSize + height);
            roundRect.set(bounds);
        }
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
        if (icon != null) {
            int color = paint.getColor();
            // Colour -1 is opaque white, so the icon draws at full alpha. The background colour is
            // restored afterwards for the next rounded rectangle.
            paint.setColor(-1);
            canvas.drawBitmap(icon, (Rect) null, iconRect, paint);
            paint.setColor(color);
        }
    }

    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);
        roundRect.set(bounds);
        int width = (bounds.width() - iconSize) / 2;
        int height = (bounds.height() - iconSize) / 2;
        iconRect.set(width, height, iconSize + width, iconSize + height);
    }
}
