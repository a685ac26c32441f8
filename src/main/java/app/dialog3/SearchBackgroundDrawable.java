package app.dialog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.DeviceProfile;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;

/**
 * Search bar background in shapes 1 to 4. In landscape (enabled and not dismissed) the shapes run
 * vertically and leave dockSize at the right edge; otherwise they run horizontally and leave it at
 * the bottom.
 */
public final class SearchBackgroundDrawable extends Drawable {
    public int alpha;
    public final Context context;
    public int color;
    public int dockSize;
    public boolean enabled;
    public final Paint fillPaint;
    public boolean dismissed;
    public int leftInset;
    public boolean reservesDockSpace;
    public final Paint shadowPaint;
    /**
     * Cap for the shadow: its alpha is min(alpha, 80).
     */
    public final int maxAlpha = 80;
    public int shape;

    public SearchBackgroundDrawable(int i, int i2, int i3, Context context, boolean z) {
        this.enabled = false;
        this.dismissed = false;
        this.leftInset = 0;
        this.context = context;
        this.shape = i;
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.color = i2;
        this.alpha = i3;
        this.reservesDockSpace = z;
        Paint paint2 = new Paint();
        this.shadowPaint = paint2;
        paint2.setAntiAlias(true);
        paint2.setColor(-16777216);
        paint2.setAlpha(80);
        // dockSize is the nav bar height; it is taken off the width in landscape or the height in
        // portrait unless reservesDockSpace is set.
        this.dockSize = LauncherConfig.getNavBarHeight(context.getResources());
        try {
            // If the device profile can't be read, enabled stays false and the portrait shapes are
            // used.
            this.enabled = ((DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target).isLandscape;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        Paint paint = this.fillPaint;
        paint.setColor(this.color);
        paint.setAlpha(this.alpha);
        Paint paint2 = this.shadowPaint;
        // dismissed forces the portrait shapes even in landscape.
        if (this.enabled && !this.dismissed) {
            int i = this.shape;
            if (i == 1) {
                // Shape 1 in landscape: a quad whose edge at x = (width-dockSize)/2 spans y 120 to
                // height-120 and widens to span y 30 to height-30 at 15px short of the dock,
                // followed by a 10px bar and its shadow.
                int i2 = width - this.dockSize;
                Path path = new Path();
                path.moveTo(i2 / 2, height - 120);
                path.lineTo(i2 / 2, 120.0f);
                path.lineTo(i2 - 15, 30.0f);
                path.lineTo(i2 - 15, height - 30);
                path.close();
                canvas.drawPath(path, paint);
                canvas.drawRect(new RectF(i2 - 15, 30.0f, i2 - 5, height - 30), paint);
                RectF shadowRect = new RectF(i2 - 15, 30.0f, i2 - 5, height - 30);
                // The shadow takes alpha, capped at maxAlpha.
                if (this.alpha < this.maxAlpha) {
                    paint2.setAlpha(this.alpha);
                } else {
                    paint2.setAlpha(this.maxAlpha);
                }
                canvas.drawRect(shadowRect, paint2);
            } else if (i == 2) {
                int i3 = width - (this.reservesDockSpace ? 0 : this.dockSize);
                canvas.drawRect(new RectF(10.0f, 0.0f, i3, height), paint);
            } else if (i == 3) {
                int i4 = width - (this.reservesDockSpace ? 0 : this.dockSize);
                canvas.drawRoundRect(new RectF(10.0f, 15.0f, i4 - 10, height - 15), 40.0f, 40.0f, paint);
            } else if (i == 4) {
                int i5 = width - (this.reservesDockSpace ? 0 : this.dockSize);
                // The arc box is centred horizontally on i5 and runs from -40% to 140% of the
                // height, so the left half-ellipse forms a dome whose base lies at x = i5. Height
                // 100 gives top -40 and bottom 140.
                canvas.drawArc(new RectF(10.0f, ((-height) * 4) / 10, (i5 - 5) * 2, (height * 14) / 10), -270.0f, 180.0f, false, paint);
                if (this.reservesDockSpace) {
                    return;
                }
                canvas.drawRect(new Rect(0, height, i5, this.dockSize + height), paint);
            }
        } else {
            int i6 = this.shape;
            if (i6 == 1) {
                int i7 = height - this.dockSize;
                Path path2 = new Path();
                path2.moveTo(120.0f, i7 / 2);
                path2.lineTo(width - 120, i7 / 2);
                path2.lineTo(width - 30, i7 - 15);
                path2.lineTo(30.0f, i7 - 15);
                path2.close();
                canvas.drawPath(path2, paint);
                canvas.drawRect(new RectF(30.0f, i7 - 15, width - 30, i7 - 5), paint);
                RectF rectF = new RectF(30.0f, i7 - 15, width - 30, i7 - 5);
                if (this.alpha < this.maxAlpha) {
                    paint2.setAlpha(this.alpha);
                } else {
                    paint2.setAlpha(this.maxAlpha);
                }
                canvas.drawRect(rectF, paint2);
            } else if (i6 == 2) {
                int i8 = height - (this.reservesDockSpace ? 0 : this.dockSize);
                canvas.drawRect(new RectF(0.0f, 10.0f, width, i8), paint);
            } else if (i6 == 3) {
                int i9 = height - (this.reservesDockSpace ? 0 : this.dockSize);
                // leftInset is worked out once and kept: horizontal padding plus workspace left
                // padding, at least 15px. If the context is not a Launcher it stays 0 and is tried
                // again on every draw.
                if (this.leftInset == 0) {
                    Context context = this.context;
                    if (context instanceof Launcher) {
                        int i10 = ((Launcher) context).getDeviceProfile().horizontalPaddingPx;
                        View view = ((Launcher) context).workspace;
                        this.leftInset = Math.max(15, view != null ? i10 + view.getPaddingLeft() : i10);
                    }
                }
                canvas.drawRoundRect(new RectF(this.leftInset, 10.0f, width - this.leftInset, i9 - 10), 80.0f, 80.0f, paint);
            } else if (i6 == 4) {
                int i11 = height - (this.reservesDockSpace ? 0 : this.dockSize);
                // The box runs from 10 to 2×(i11-5), so it is centred vertically on i11; the upper
                // half-ellipse forms a dome whose base is at y = i11 and which spans -40% to 140%
                // of the width.
                canvas.drawArc(new RectF(((-width) * 4) / 10, 10.0f, (width * 14) / 10, (i11 - 5) * 2), -180.0f, 180.0f, false, paint);
                if (this.reservesDockSpace) {
                    return;
                }
                canvas.drawRect(new Rect(0, i11, width, this.dockSize + i11), paint);
            }
        }
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        // Unlike TabBackgroundDrawable, the alpha is kept here and triggers a redraw.
        this.alpha = i;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }
}
