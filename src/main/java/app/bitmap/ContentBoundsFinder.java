/*
 * Measures where an icon's visible pixels lie. computeContentBounds scales the icon to fit a
 * square of side size, draws it into a reused ALPHA_8 bitmap and copies out the alpha bytes. For
 * each row it records the first and last column whose alpha exceeds 40. interpolateEdges then
 * fills empty rows and pushes both edges outward toward a convex outline, which stays in rowLeft
 * and rowRight. The tight box, a centred square grown while its corners pass the threshold, and
 * the scaled area come back as three rects; every call on the shared instance overwrites the same
 * buffers.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import util.DimenUtils;

import java.nio.ByteBuffer;
import java.util.Random;

public final class ContentBoundsFinder {
    public static ContentBoundsFinder instance;
    public static final Object lock = new Object();
    public final Bitmap alphaBitmap;
    public final byte[] alphaBytes;
    public final Canvas alphaCanvas;
    /**
     * Per-row leftmost passing column, or -1 for a row with none; after a scan, the rows from the
     * first to the last non-empty one are rewritten by interpolateEdges. rowRight holds the
     * rightmost column the same way.
     */
    public final float rowLeft[];
    public final float rowRight[];
    public final int size;

    public ContentBoundsFinder(Context context) {
        // Side length of every buffer: twice the pixel size of 64dp, so if 64dp converts to 168px,
        // the buffers are 336 by 336.
        this.size = DimenUtils.dpToPx(64, context.getResources().getDisplayMetrics()) * 2;
        this.alphaBitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ALPHA_8);
        this.alphaCanvas = new Canvas(this.alphaBitmap);
        this.alphaBytes = new byte[(this.size * 1 * this.size)];
        int[] pixels = new int[this.size * this.size];
        this.rowLeft = new float[this.size];
        this.rowRight = new float[this.size];
        new Rect();
        new Rect();
        Bitmap b = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        new Canvas(b);
        new Paint().setColor(0xFFFFFFFF);
        Paint paint = new Paint();
        paint.setColor(0xFFFF0000);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Paint clearR = new Paint();
        clearR.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
        clearR.setStyle(Paint.Style.STROKE);
        clearR.setColor(0xFF000000);
        clearR.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        new Matrix();
        int possibleSample[] = new int[this.size * this.size];
        new Random();
    }

    /**
     * Fills gaps in one edge array between start and end inclusive and straightens it. Entries at
     * or below -1 are gaps, and edges[start] serves as the first anchor. For each valid pos, it
     * takes the slope from the anchor. If that slope turns against direction (falls for 1, rises
     * for -1), it walks the anchor back until the chord to pos no longer bends against the slope
     * stored there, or until it reaches start. It then rewrites the entries from the anchor up to
     * pos on that chord.
     */
    public static void interpolateEdges(int direction, int start, int end, float[] edges) {
        float lastValidDiff = Float.MAX_VALUE;
        float[] slopes = new float[edges.length - 1];
        int lastValidPos = -1;
        for (int pos = start + 1; pos <= end; pos++) {
            if (!(edges[pos] <= -1.0f)) {
                if (lastValidDiff == Float.MAX_VALUE) {
                    lastValidPos = start;
                } else {
                    float diff = ((edges[pos] - edges[lastValidPos]) / (float) (pos - lastValidPos)) - lastValidDiff;
                    if (((float) direction) * diff < 0.0f) {
                        // Example, direction 1 on [0, 0, 5, 5]: the slopes are 0, then 5, then 0
                        // at pos 3, which falls. The anchor steps back to 1, where chord slope 2.5
                        // minus stored slope 0 is not negative, so rows 1 and 2 become 0 and 2.5,
                        // giving [0, 0, 2.5, 5].
                        while (lastValidPos > start) {
                            --lastValidPos;
                            if ((((edges[pos] - edges[lastValidPos]) / (float) (pos - lastValidPos)) - slopes[lastValidPos]) * direction >= 0.0f) {
                                break;
                            }
                        }
                    }
                }
                lastValidDiff = (edges[pos] - edges[lastValidPos]) / (float) (pos - lastValidPos);
                // Linear fill from the anchor; with a gap, [2, -1, 4] becomes [2, 3, 4] with slope
                // 1.
                for (int j = lastValidPos; j < pos; j++) {
                    slopes[j] = lastValidDiff;
                    edges[j] = edges[lastValidPos] + (((float) (j - lastValidPos)) * lastValidDiff);
                }
                lastValidPos = pos;
            }
        }
    }

    /**
     * The instance is created on the first call; that caller's context sets the buffer size, and
     * later contexts are ignored. The lock covers only creation, not use of the shared buffers.
     */
    public static ContentBoundsFinder getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ContentBoundsFinder(context);
            }
        }
        return instance;
    }

    /**
     * Result order is box, square, scaled area. The box's right and bottom are the last passing
     * column and row, not one past. Box and square stay all zero when no pixel passes.
     */
    public final Rect[] computeContentBounds(Bitmap icon) {
        Rect horizBounds = new Rect();
        Rect corners = new Rect();
        Rect bounds = new Rect();
        Rect[] result = {horizBounds, corners, bounds};
        int width = icon.getWidth();
        int height = icon.getHeight();
        // A non-positive side falls back to size, and so does an oversized side on this path; e.g.
        // width 0 and height 500 with size 256 give 256 by 256.
        if (!(width > 0 && height > 0)) {
            if (width <= 0 || width > this.size) {
                width = this.size;
            }
            if (height <= 0 || height > this.size) {
                height = this.size;
            }
        } else if (width > this.size || height > this.size) {
            int max = Math.max(width, height);
            width = (width * this.size) / max;
            height = (height * this.size) / max;
        }
        bounds.left = 0;
        bounds.right = width;
        bounds.top = 0;
        bounds.bottom = height;
        Bitmap alphaIcon = this.alphaBitmap;
        alphaIcon.eraseColor(0);
        this.alphaCanvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, width, height), null);
        byte[] alpha = this.alphaBytes;
        ByteBuffer wrap = ByteBuffer.wrap(alpha);
        wrap.rewind();
        alphaIcon.copyPixelsToBuffer(wrap);
        int index = 0;
        int minLeft = this.size + 1;
        int maxRight = -1;
        int firstRow = -1;
        int lastRow = -1;
        // Bytes skipped at each row end so that index lands on column 0 of the next row; the scan
        // reads rows with a stride of size bytes.
        int incY = this.size - width;
        for (int y = 0; y < height; y++) {
            int left = -1;
            int right = -1;
            for (int x = 0; x < width; x++) {
                int alphaMagnitude = alpha[index] & 255;
                if (alphaMagnitude > 40) {
                    if (left == -1) {
                        left = x;
                    }
                    right = x;
                }
                index += 1;
            }
            index += incY;
            this.rowLeft[y] = left;
            this.rowRight[y] = right;
            if (left != -1) {
                if (firstRow == -1) {
                    firstRow = y;
                }
                minLeft = Math.min(minLeft, left);
                maxRight = Math.max(maxRight, right);
                lastRow = y;
            }
        }
        if (!(firstRow == -1 || maxRight == -1)) {
            // Direction 1 backtracks when a left-edge slope falls, and -1 when a right-edge slope
            // rises.
            interpolateEdges(1, firstRow, lastRow, this.rowLeft);
            interpolateEdges(-1, firstRow, lastRow, this.rowRight);
            for (int y = 0; y < height; y++) {
                if (!(this.rowLeft[y] <= -1.0f)) {
                    float right2 = this.rowRight[y];
                }
            }
            horizBounds.left = minLeft;
            horizBounds.right = maxRight;
            horizBounds.top = firstRow;
            horizBounds.bottom = lastRow;
            int cenX = (minLeft + maxRight) / 2;
            int cenY = (firstRow + lastRow) / 2;
            corners.left = cenX - 1;
            corners.right = cenX + 1;
            corners.top = cenY - 1;
            corners.bottom = cenY + 1;
            // Grow the centre square while all four corners stay opaque
            while (true) {
                // Growth stops when left or top reaches 0, or when any corner's alpha is 40 or
                // less, in which case the last growth step is taken back.
                if (corners.left < 0 || corners.top < 0 || (alpha[(corners.top * this.size) + corners.left] & 255) <= 40 || (alpha[(corners.top * this.size) + corners.right] & 255) <= 40 || (alpha[(corners.bottom * this.size) + corners.left] & 255) <= 40 || (alpha[(corners.bottom * this.size) + corners.right] & 255) <= 40) {
                    // The last growth is undone only if the square grew past its starting width of
                    // 2; a start square that fails is kept. Example: failing at 25..35 leaves
                    // 26..34.
                    if (corners.right - corners.left > 2) {
                        corners.left += 1;
                        corners.right -= 1;
                        corners.top += 1;
                        corners.bottom -= 1;
                    }
                    break;
                }
                if (corners.left == 0 || corners.top == 0) {
                    break;
                }
                Rect rect = corners;
                rect.left = rect.left - 1;
                Rect rect2 = corners;
                rect2.right = rect2.right + 1;
                Rect rect3 = corners;
                rect3.top = rect3.top - 1;
                Rect rect4 = corners;
                rect4.bottom = rect4.bottom + 1;
            }
        }
        return result;
    }
}
