/*
 * Paints a translucent background in one of four forms chosen by shape: a trapezoid with an edge
 * strip, a rectangle, a rounded rectangle or a half-ellipse dome. When enabled is true and
 * dismissed is false, dock space is taken from the width and shapes open toward the right edge.
 * Otherwise it is taken from the height and shapes open toward the bottom. dockSize is cut unless
 * reservesDockSpace is set, except for the trapezoid, where it is always cut. Color and alpha are
 * reapplied to the fill paint on every draw, and any other shape value draws nothing.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.DeviceProfile;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;

public final class SearchBackgroundDrawable extends Drawable {
    /**
     * Range 0 to 255, applied to the fill on each draw; the edge strip's shadow uses it too,
     * capped at maxAlpha.
     */
    public int alpha;
    public final Context context;
    public int color;
    /**
     * Navigation bar height in pixels, read once in the constructor.
     */
    public int dockSize;
    /**
     * Copied from the device profile's isLandscape flag; stays false if that lookup throws.
     */
    public boolean enabled;
    public final Paint fillPaint;
    /**
     * When true, the side layout is skipped even if enabled is set.
     */
    public boolean dismissed;
    /**
     * Left and right inset of the bottom rounded rectangle; 0 means not yet computed.
     */
    public int leftInset;
    /**
     * When true, dockSize is not subtracted for shapes 2 to 4 and no dock band is drawn under the
     * dome.
     */
    public boolean reservesDockSpace;
    public final Paint shadowPaint;
    public final int maxAlpha = 80;
    public int shape;

    public SearchBackgroundDrawable(int shape, int color, int alpha, Context context, boolean reservesDockSpace) {
        this.enabled = false;
        this.dismissed = false;
        this.leftInset = 0;
        this.context = context;
        this.shape = shape;
        Paint fillPaint = new Paint();
        this.fillPaint = fillPaint;
        fillPaint.setStrokeWidth(0.0f);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        this.color = color;
        this.alpha = alpha;
        this.reservesDockSpace = reservesDockSpace;
        Paint shadowPaint = new Paint();
        this.shadowPaint = shadowPaint;
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(80);
        this.dockSize = LauncherConfig.getNavBarHeight(context.getResources());
        try {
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
        Paint fillPaint = this.fillPaint;
        // setColor replaces the paint's alpha with the color's own, so setAlpha must follow it.
        fillPaint.setColor(this.color);
        fillPaint.setAlpha(this.alpha);
        Paint shadowPaint = this.shadowPaint;
        if (this.enabled && !this.dismissed) {
            int shape = this.shape;
            if (shape == 1) {
                // Side trapezoid: its narrow edge stands at half the usable width, inset 120 px
                // top and bottom, and its wide edge at usableWidth-15, inset 30 px. Width 1000
                // with dockSize 100 puts the edges at x = 450 and 885.
                int usableWidth = width - this.dockSize;
                Path path = new Path();
                path.moveTo(usableWidth / 2, height - 120);
                path.lineTo(usableWidth / 2, 120.0f);
                path.lineTo(usableWidth - 15, 30.0f);
                path.lineTo(usableWidth - 15, height - 30);
                path.close();
                canvas.drawPath(path, fillPaint);
                // A 10 px strip from usableWidth-15 to usableWidth-5 is filled, then painted again
                // with the black shadow paint.
                canvas.drawRect(new RectF(usableWidth - 15, 30.0f, usableWidth - 5, height - 30), fillPaint);
                RectF shadowRect = new RectF(usableWidth - 15, 30.0f, usableWidth - 5, height - 30);
                // The shadow alpha is the smaller of alpha and maxAlpha: alpha 200 gives 80, alpha
                // 50 gives 50.
                if (this.alpha < this.maxAlpha) {
                    shadowPaint.setAlpha(this.alpha);
                } else {
                    shadowPaint.setAlpha(this.maxAlpha);
                }
                canvas.drawRect(shadowRect, shadowPaint);
            } else if (shape == 2) {
                int usableWidth = width - (this.reservesDockSpace ? 0 : this.dockSize);
                canvas.drawRect(new RectF(10.0f, 0.0f, usableWidth, height), fillPaint);
            } else if (shape == 3) {
                int usableWidth = width - (this.reservesDockSpace ? 0 : this.dockSize);
                // Inset 10 px on the left and right, after the dock cut, and 15 px top and bottom,
                // with a 40 px corner radius.
                canvas.drawRoundRect(new RectF(10.0f, 15.0f, usableWidth - 10, height - 15), 40.0f, 40.0f, fillPaint);
            } else if (shape == 4) {
                int usableWidth = width - (this.reservesDockSpace ? 0 : this.dockSize);
                // The arc box is centred horizontally on usableWidth and runs from -40% to 140% of
                // the height, so the left half-ellipse forms a dome whose base lies at
                // x = usableWidth. Height 100 gives top -40 and bottom 140.
                canvas.drawArc(new RectF(10.0f, ((-height) * 4) / 10, (usableWidth - 5) * 2, (height * 14) / 10), -270.0f, 180.0f, false, fillPaint);
                if (this.reservesDockSpace) {
                    return;
                }
                canvas.drawRect(new Rect(0, height, usableWidth, this.dockSize + height), fillPaint);
            }
        } else {
            int shape = this.shape;
            if (shape == 1) {
                // The bottom trapezoid mirrors the side one: its narrow edge is at half the usable
                // height, inset 120 px from each side, and its wide edge at usableHeight-15, inset
                // 30 px. Height 2000 with dockSize 150 gives edges at y = 925 and 1835.
                int usableHeight = height - this.dockSize;
                Path path = new Path();
                path.moveTo(120.0f, usableHeight / 2);
                path.lineTo(width - 120, usableHeight / 2);
                path.lineTo(width - 30, usableHeight - 15);
                path.lineTo(30.0f, usableHeight - 15);
                path.close();
                canvas.drawPath(path, fillPaint);
                // The same 10 px strip and capped shadow as the side layout, here along the
                // bottom.
                canvas.drawRect(new RectF(30.0f, usableHeight - 15, width - 30, usableHeight - 5), fillPaint);
                RectF shadowRect = new RectF(30.0f, usableHeight - 15, width - 30, usableHeight - 5);
                if (this.alpha < this.maxAlpha) {
                    shadowPaint.setAlpha(this.alpha);
                } else {
                    shadowPaint.setAlpha(this.maxAlpha);
                }
                canvas.drawRect(shadowRect, shadowPaint);
            } else if (shape == 2) {
                int usableHeight = height - (this.reservesDockSpace ? 0 : this.dockSize);
                canvas.drawRect(new RectF(0.0f, 10.0f, width, usableHeight), fillPaint);
            } else if (shape == 3) {
                int usableHeight = height - (this.reservesDockSpace ? 0 : this.dockSize);
                // The inset is computed once and kept: the larger of 15 and the profile's
                // horizontal padding plus the workspace's left padding. Padding 20 with workspace
                // padding 12 gives 32, and padding 5 without a workspace gives 15. If context is
                // not a Launcher it stays 0 and is retried on each draw.
                if (this.leftInset == 0) {
                    Context context = this.context;
                    if (context instanceof Launcher) {
                        int horizontalPadding = ((Launcher) context).getDeviceProfile().horizontalPaddingPx;
                        View view = ((Launcher) context).workspace;
                        this.leftInset = Math.max(15, view != null ? horizontalPadding + view.getPaddingLeft() : horizontalPadding);
                    }
                }
                canvas.drawRoundRect(new RectF(this.leftInset, 10.0f, width - this.leftInset, usableHeight - 10), 80.0f, 80.0f, fillPaint);
            } else if (shape == 4) {
                int usableHeight = height - (this.reservesDockSpace ? 0 : this.dockSize);
                // The box runs from 10 to 2×(usableHeight-5), so it is centred vertically on
                // usableHeight; the upper half-ellipse forms a dome whose base is at
                // y = usableHeight and which spans -40% to 140% of the width.
                canvas.drawArc(new RectF(((-width) * 4) / 10, 10.0f, (width * 14) / 10, (usableHeight - 5) * 2), -180.0f, 180.0f, false, fillPaint);
                if (this.reservesDockSpace) {
                    return;
                }
                // Without reserved space, the dock band below the dome, from usableHeight down to
                // height, is filled too.
                canvas.drawRect(new Rect(0, usableHeight, width, this.dockSize + usableHeight), fillPaint);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent whatever the alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only the stored alpha changes; the fill paint receives it at the next draw, which
        // invalidateSelf requests.
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the fill paint, so the shadow strip is drawn unfiltered.
        this.fillPaint.setColorFilter(colorFilter);
    }
}
