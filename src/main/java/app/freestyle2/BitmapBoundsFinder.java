/*
 * Measures where the visible pixels of an icon bitmap lie. getInstance lazily creates one shared
 * instance under lock, and the constructor sizes a square ALPHA_8 scratch bitmap of twice
 * dpToPx(48) with matching buffers. measureBounds draws the source into that bitmap and scans each
 * row for its first and last pixel with alpha above 40. It smooths those edges with fitCurve and
 * returns a bounding rectangle plus a square grown from the centre. Every call overwrites the same
 * scratch bitmap, byte buffer and row arrays, and the lock covers only creation.
 */
package app.freestyle2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import util.DimenUtils;

import java.nio.ByteBuffer;
import java.util.Random;

public final class BitmapBoundsFinder
{
  public static final Object lock = new Object();
  public static BitmapBoundsFinder instance;

  public final int size;
  public final Bitmap bitmap;
  public final Canvas canvas;
  public final byte[] pixels;
  /**
   * Per-row leftmost and rightmost visible x from the latest measureBounds call, -1 for rows
   * without a visible pixel, afterwards smoothed by fitCurve.
   */
  public final float[] rowLeft;
  public final float[] rowRight;

  public BitmapBoundsFinder(Context context)
  {
    size = DimenUtils.dpToPx(48, context.getResources().getDisplayMetrics()) * 2;
    bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
    canvas = new Canvas(bitmap);
    // ALPHA_8 stores one byte per pixel, so size*size bytes hold the whole bitmap; measureBounds
    // indexes it as rows of size bytes.
    pixels = new byte[size * size];
    int[] pixels2 = new int[size * size];
    rowLeft = new float[size];
    rowRight = new float[size];
    Rect rect1 = new Rect();
    Rect rect2 = new Rect();

    Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas2 = new Canvas(bitmap2);
    Paint whiteFillPaint = new Paint();
    whiteFillPaint.setColor(Color.WHITE);
    Paint redFillPaint = new Paint();
    redFillPaint.setColor(Color.RED);
    redFillPaint.setStyle(Paint.Style.FILL);
    redFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
    Paint blackStrokePaint = new Paint();
    blackStrokePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2.0f);
    blackStrokePaint.setStyle(Paint.Style.STROKE);
    blackStrokePaint.setColor(Color.BLACK);
    blackStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    Matrix matrix1 = new Matrix();
    int[] pixels3 = new int[size * size];
    Random random = new Random();
  }

  /**
   * Rewrites values between top and bottom into a hull whose slopes never turn against sign:
   * rising for 1, falling for -1. This pushes left and right edges outward into a convex outline.
   * Entries at or below -1 are skipped, and rows between kept points are filled by linear
   * interpolation. values[top] must be valid because the first kept row anchors there. Example
   * with sign 1, values [2, 5, 2], top 0 and bottom 2: row 1 sets slope 3, then row 2 gives slope
   * -3. The anchor steps back to 0, and the dent at row 1 becomes 2.
   */
  public static void fitCurve(final int sign, final int top,
                              final int bottom, final float[] values)
  {
    final float[] slope = new float[values.length - 1];
    final float maxSlope = Float.MAX_VALUE;
    int acceptedBottom = -1;
    // Float.MAX_VALUE marks that no segment has been accepted yet.
    float acceptedSlope = maxSlope;

    for (int i = top + 1; i <= bottom; i++)
    {
      if (values[i] <= -1.0f) continue;
      if (acceptedSlope != maxSlope)
      {
        final float slope3 = (values[i] - values[acceptedBottom]) /
            (i - acceptedBottom);
        if ((slope3 - acceptedSlope) * sign < 0.0f)
        {
          // Step back until the new segment keeps the outline convex.
          do
          {
            if (acceptedBottom <= top)
            {
              break;
            }
            acceptedBottom--;
          } while (!(((values[i] - values[acceptedBottom])
              / (i - acceptedBottom) - slope[acceptedBottom]) * sign >= 0.0f));
        }
      } else
      {
        acceptedBottom = top;
      }
      acceptedSlope = (values[i] - values[acceptedBottom])
          / (i - acceptedBottom);
      for (int k = acceptedBottom; k < i; k++)
      {
        slope[k] = acceptedSlope;
        values[k] = values[acceptedBottom]
            + (k - acceptedBottom) * acceptedSlope;
      }
      acceptedBottom = i;
    }
  }

  public static BitmapBoundsFinder getInstance(Context context)
  {
    synchronized (lock)
    {
      if (instance == null)
      {
        instance = new BitmapBoundsFinder(context);
      }
      return instance;
    }
  }

  public final Rect[] measureBounds(Bitmap srcBitmap)
  {
    // From here bottom holds the width to draw and top the height.
    int bottom = srcBitmap.getWidth();
    int top = srcBitmap.getHeight();
    int i = size;
    Rect boundingRect = new Rect();
    Rect anchorDotRect = new Rect();
    Rect[] results = new Rect[]{boundingRect, anchorDotRect};

    if (bottom > 0 && top > 0)
    {
      // A side larger than size scales both sides so the longer equals size, keeping the ratio;
      // with size 288, a 576x288 source is drawn at 288x144. A zero or negative side falls back to
      // size.
      if (bottom > i || top > i)
      {
        final int originalMax = Math.max(bottom, top);
        bottom = i * bottom / originalMax;
        top = i * top / originalMax;
      }
    } else
    {
      if (bottom <= 0 || bottom > i)
      {
        bottom = i;
      }
      if (top <= 0 || top > i)
      {
        top = i;
      }
    }
    Bitmap bitmap = this.bitmap;
    // Clearing first stops pixels left by an earlier, larger source from counting as visible.
    bitmap.eraseColor(0);
    this.canvas.drawBitmap(
        srcBitmap,
        new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
        new Rect(0, 0, bottom, top),
        null);
    byte[] pixels = this.pixels;
    ByteBuffer.wrap(pixels).rewind();
    bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
    // left starts above any possible x so that the first visible row lowers it.
    int left = i + 1;
    // i now holds the bytes in each buffer row past the drawn width, skipped after every scanned
    // row.
    i -= bottom;
    int acceptedBottomY = -1;
    int pixelIndex = 0;
    int acceptedLeftX = -1;
    int acceptedTopY = -1;
    int rightX = -1;

    for (int y = 0; y < top; y++)
    {
      int leftX = -1;
      rightX = -1;
      for (int x = 0; x < bottom; x++)
      {
        int pixel = pixels[pixelIndex] & 0xFF;
        // Alpha above 40 out of 255 counts as visible.
        if (pixel > 40)
        {
          if (leftX == -1)
          {
            leftX = x;
          }
          rightX = x;
        }
        pixelIndex++;
      }
      pixelIndex += i;

      // Store extents; rows without visible pixels keep -1.

      rowLeft[y] = leftX;
      rowRight[y] = rightX;

      // Adjust tight bounding rectangle.

      if (leftX != -1)
      {
        if (acceptedTopY == -1)
        {
          acceptedTopY = y;
        }
        acceptedBottomY = y;
        left = Math.min(left, leftX);
        // acceptedLeftX tracks the largest right edge and becomes boundingRect.right.
        acceptedLeftX = Math.max(acceptedLeftX, rightX);
      }
    }

    // With no visible pixel, both returned rectangles stay all zero.
    if (acceptedTopY != -1 && acceptedLeftX != -1)
    {
      // Smooth the left and right edges into convex outlines.

      fitCurve(1, acceptedTopY, acceptedBottomY, rowLeft);
      fitCurve(-1, acceptedTopY, acceptedBottomY, rowRight);

      for (int y = 0; y < top; y++)
      {
        if (rowLeft[y] <= -1.0f) continue;
        float right = rowRight[y];
      }

      // Bounds are in scratch-bitmap pixels after scaling, and right and bottom name the last
      // visible column and row, inclusive.
      boundingRect.left = left;
      boundingRect.right = acceptedLeftX;
      boundingRect.top = acceptedTopY;
      boundingRect.bottom = acceptedBottomY;

      // Starts a 2-pixel square at the box centre and grows it one pixel per side while all four
      // corners are visible and its left and top stay above 0.
      int origin_x = (left + acceptedLeftX) / 2;
      int origin_y = (acceptedTopY + acceptedBottomY) / 2;
      anchorDotRect.left = origin_x - 1;
      anchorDotRect.right = origin_x + 1;
      anchorDotRect.top = origin_y - 1;
      anchorDotRect.bottom = origin_y + 1;

      while (anchorDotRect.left > 0 && anchorDotRect.top > 0 &&
          ((pixels[anchorDotRect.top * size + anchorDotRect.left]
              & 0xFF) > 40) &&
          ((pixels[anchorDotRect.top * size + anchorDotRect.right]
              & 0xFF) > 40) &&
          ((pixels[anchorDotRect.bottom * size + anchorDotRect.left]
              & 0xFF) > 40) && ((pixels[anchorDotRect.bottom * size
          + anchorDotRect.right] & 0xFF) > 40))
      {
        anchorDotRect.left--;
        anchorDotRect.top--;
        anchorDotRect.right++;
        anchorDotRect.bottom++;
      }
    }

    return results;
  }
}
