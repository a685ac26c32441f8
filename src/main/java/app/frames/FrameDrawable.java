/*
 * Plays a frame animation and draws the current frame at several points on a surface. loadFrames
 * decodes a GIF or a list of PNG resources into bitmaps and builds cumulative frame start times.
 * Each draw works out the elapsed time in the loop, picks the frame covering that time and draws
 * it at every point, scaled to 130 px wide. onSurfaceChanged supplies the size used for layout.
 */
package app.frames;

import app.click.BaseSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.e_2;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public final class FrameDrawable extends e_2 {
    public Context context;
    public int elapsed;
    /**
     * The length is the frame count plus one. Entry i is when frame i starts, and the last entry
     * is the total time.
     */
    public int[] frameTimes;
    public boolean looping;
    public float offsetY;
    public RectF dest;
    public Rect src;
    public int width;
    public int height;
    public int duration;
    public ArrayList bitmaps;
    public ArrayList points;
    public FrameConfig config;
    public long startTime;
    public long lastFrameTime;

    @Override
    public final void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onSurfaceCreated() {
    }

    /**
     * draw and loadFrames use bitmaps and points without a null check, so neither may run after
     * release.
     */
    @Override
    public final void release() {
        context = null;
        config = null;
        bitmaps.clear();
        bitmaps = null;
        points.clear();
        points = null;
    }

    public final int currentFrameIndex() {
        // With at most one frame, meaning a length of two or less, there is nothing to choose.
        if (frameTimes == null || frameTimes.length <= 2) {
            return 0;
        }
        // frameTimes holds the cumulative start time of each frame
        int frameIndex;
        // Returns the first frame whose end time is at or past elapsed. With frameTimes
        // [0,100,200,300], elapsed 150 gives 1 and elapsed 100 gives 0, while elapsed 0 or past
        // 300 falls through to 0.
        for (frameIndex = 0; frameIndex < frameTimes.length - 1; frameIndex++) {
            if (elapsed == frameTimes[0]) {
                break;
            } else if (elapsed == frameTimes[frameIndex + 1] || (elapsed > frameTimes[0] && elapsed < frameTimes[frameIndex + 1])) {
                return frameIndex;
            }
        }
        return 0;
    }

    public final void loadFrames(BaseSettings data) {
        config = (FrameConfig) data;
        if (config.isGif) {
            int resId = config.resId;
            bitmaps.clear();
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(context.getResources(), resId);
                int frameCount = gifDrawable.getNumberOfFrames();
                // The total time comes from the GIF itself, while frameTimes is built from each
                // frame's own delay.
                duration = gifDrawable.getDuration();
                frameTimes = new int[(frameCount + 1)];
                for (int i = 0; i < frameCount; i++) {
                    if (i == 0) {
                        frameTimes[i] = 0;
                    }
                    frameTimes[i + 1] = frameTimes[i] + gifDrawable.getFrameDuration(i);
                    bitmaps.add(gifDrawable.seekToFrameAndGet(i));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Error e) {
                // Errors such as OutOfMemoryError are reported through MobclickAgent instead of
                // propagating, and any frames added before the failure stay in bitmaps.
                MobclickAgent.reportError(context, e);
            } finally {
                // The GifDrawable is stopped and recycled whether or not decoding finished, and
                // only the frame bitmaps it returned are kept.
                if (gifDrawable != null) {
                    gifDrawable.stop();
                    gifDrawable.recycle();
                }
            }
        } else {
            int[] pngIds = config.resIds;
            // durations needs at least as many entries as resIds, or the loop throws
            // ArrayIndexOutOfBoundsException.
            int[] durations = config.durations;
            bitmaps.clear();
            frameTimes = new int[(pngIds.length + 1)];
            for (int i = 0; i < pngIds.length; i++) {
                if (i == 0) {
                    frameTimes[i] = 0;
                }
                frameTimes[i + 1] = frameTimes[i] + durations[i];
                Bitmap pngBitmap = BitmapFactory.decodeResource(this.context.getResources(), pngIds[i]).copy(Bitmap.Config.ARGB_8888, true);
                bitmaps.add(pngBitmap);
            }
            // The duration is the sum of the durations: [100,150,50] gives frameTimes
            // [0,100,250,300] and a duration of 300.
            duration = frameTimes[pngIds.length];
        }
        int num = config.pointCount;
        points.clear();
        // Points start at (0,0), which draw() treats as unplaced.
        for (int i = 0; i < num; i++) {
            points.add(new PointF());
        }
        looping = config.flag;
        offsetY = config.extra;
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap;
        if (duration > 0) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            elapsed = (int) (System.currentTimeMillis() - startTime);
            // Past the end, elapsed drops to 0 and startTime is cleared, so the next draw restarts
            // the loop at the first frame.
            if (elapsed > duration) {
                elapsed = 0;
                startTime = 0;
            }
            if (lastFrameTime == 0) {
                lastFrameTime = System.currentTimeMillis();
            }
            if (((int) (System.currentTimeMillis() - lastFrameTime)) > 10000 && currentFrameIndex() == 0) {
                lastFrameTime = 0;
            }
        }
        if (frameTimes != null && bitmaps.size() > 0) {
            int frameIndex = currentFrameIndex();
            // The index can exceed the bitmap list when frameTimes lists more frames than were
            // decoded.
            if (frameIndex < bitmaps.size()) {
                bitmap = (Bitmap) bitmaps.get(frameIndex);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                Rect src = this.src;
                src.set(0, 0, bw, bh);
                // Frames are drawn 130 px wide with their height scaled to match, so a 200 x 300
                // bitmap becomes 130 x 195.
                float designImageHeight = 130f * 1.0f / bitmap.getWidth() * ((float) bitmap.getHeight());
                for (int i = 0; i < points.size(); i++) {
                    PointF pt = (PointF) points.get(i);
                    // Unplaced points share the width out: width 1080 and 3 points give 270, 540
                    // and 810 (integer division). A point counts as placed only when both x and y
                    // are nonzero.
                    float localX = width * (i + 1) / (points.size() + 1);
                    float localY = height / 2.0f;
                    if (pt.x != 0.0f && pt.y != 0.0f) {
                        localX = pt.x;
                        localY = pt.y;
                    }
                    RectF dest = this.dest;
                    // The frame is centred horizontally on the point, with its bottom edge at the
                    // point's y plus offsetY.
                    dest.set(localX - 130 / 2.0f, localY - designImageHeight + offsetY, 130 / 2.0f + localX, localY + offsetY);
                    // Frames lying wholly left or right of the surface are skipped, and vertical
                    // overflow is not checked.
                    if (dest.right > 0 && dest.left < width) {
                        canvas.drawBitmap(bitmap, src, dest, null);
                    }
                }
            }
        }
    }
}
