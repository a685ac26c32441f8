/*
 * Draws a row of image-textured balls that hang on lines from the top edge of the surface and
 * swing in a repeating four-second cycle. applyConfig loads the bitmaps and picks a scale, and the
 * number of bitmaps sets the number of balls. layoutBalls places pivots and rest positions once
 * onSurfaceChanged has supplied a size. Each draw maps the time elapsed in the cycle through one
 * of two MultiStepInterpolator sequences, and updateBallAngles turns the result into angles,
 * positions and hit bounds before the lines and rotated bitmaps are painted. onTouch hit-tests
 * those bounds and broadcasts an intent on a stationary long press seen during move events.
 * release nulls the shared state, so it must be the last call.
 */
package app.effect;

import tasks.BackgroundExecutor;
import app.click.BaseSettings;
import app.click.MultiStepInterpolator;
import app.media.picker.PhotoPickerHelper;
import app.tasks.TaskRunnable;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public final class NewtonCradleEffect extends e_2 {
    /**
     * Cached image names in the external cache directory, tried in this order when no configured
     * picture decodes.
     */
    public static final String[] IMAGE_NAMES = {
            "internal_newton_cradle_1.png",
            "internal_newton_cradle_2.png",
            "internal_newton_cradle_3.png"
    };
    public float alpha;
    /**
     * Balls in left-to-right order; index 0 and the last index are the driven end balls.
     */
    public ArrayList balls;
    /**
     * Bitmap i is drawn on ball i, and only while this list and balls have the same size.
     */
    public ArrayList bitmaps;
    /**
     * Set from the bitmap count in applyConfig; zero makes layoutBalls do nothing.
     */
    public int ballCount;
    public int ballSize;
    public NewtonCradleConfig config;
    public Context context;
    public boolean dragging;
    public int height;
    /**
     * Set true by applyConfig, then cleared again when the bundled fallback images are used.
     */
    public boolean loaded;
    public Matrix matrix;
    public MultiStepInterpolator multiSwingSequence;
    public Paint paint;
    public long pressTime;
    public final float[] pressPoint;
    public final Random random;
    public final float[] touchPoint;
    public float scale;
    public MultiStepInterpolator singleSwingSequence;
    /**
     * Start of the current 4000 ms cycle; 0 tells draw to begin a new cycle.
     */
    public long startTime;
    /**
     * The default of 600 is replaced by height / 5 in layoutBalls.
     */
    public int stringLength;
    public int width;

    public NewtonCradleEffect(Context context) {
        stringLength = 600;
        ballCount = 5;
        startTime = 0L;
        scale = 1.0f;
        alpha = 1.0f;
        loaded = false;
        dragging = false;
        touchPoint = new float[]{-1.0f, -1.0f};
        pressPoint = new float[]{-1.0f, -1.0f};
        pressTime = -1L;
        this.context = context;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.balls = new ArrayList();
        this.bitmaps = new ArrayList();
        this.matrix = new Matrix();
        this.random = new Random();
        // Five key values with four segment interpolators, alternating decelerate and accelerate;
        // draw uses this whenever there is more than one ball.
        this.multiSwingSequence = new MultiStepInterpolator(0.0f, 1.0f, 0.0f, -1.0f, 0.0f);
        this.multiSwingSequence.setSegmentInterpolator(new DecelerateInterpolator(), 0);
        this.multiSwingSequence.setSegmentInterpolator(new AccelerateInterpolator(), 1);
        this.multiSwingSequence.setSegmentInterpolator(new DecelerateInterpolator(), 2);
        this.multiSwingSequence.setSegmentInterpolator(new AccelerateInterpolator(), 3);
        // Three key values for the single-ball case; every segment eases in and out when the array
        // exists.
        MultiStepInterpolator singleSwingSequence = new MultiStepInterpolator(-1.0f, 1.0f, -1.0f);
        this.singleSwingSequence = singleSwingSequence;
        Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        Interpolator[] interpolators5 = singleSwingSequence.segmentInterpolators;
        if (interpolators5 != null) {
            Arrays.fill(interpolators5, accelerateDecelerateInterpolator);
        }
    }

    public final boolean areOverlapping(Ball ball, Ball ball1) {
        // ballSize is each ball's drawn diameter, so a centre distance no greater than it means
        // the two balls touch or overlap.
        return Math.hypot(ball.x - ball1.x, ball.y - ball1.y) <= (double) ballSize;
    }

    /**
     * Rebuilds the balls only when the surface has a size, there is at least one ball, and the
     * count or computed size has changed; otherwise existing balls keep their angles.
     */
    public final void layoutBalls() {
        if (width > 0 && height > 0) {
            if (ballCount == 0) {
                return;
            }
            stringLength = height / 5;
            // Example: height 1500 gives stringLength 300, and at scale 1.1 ballSize is (int)
            // 137.49, which is 137.
            int ballSize2 = (int) ((float) stringLength * 0.41666666f * scale);
            if (ballCount == balls.size() && ballSize == ballSize2) {
                return;
            }
            ballSize = ballSize2;
            balls.clear();
            int startX;
            if (ballCount > 1) {
                // Centres the row: width 1080 with three balls of 137 gives (1080 - 274) / 2 =
                // 403, so the centres fall at 403, 540 and 677 and the balls just touch.
                startX = (width - (ballCount - 1) * ballSize) / 2;
            } else {
                startX = width / 2;
            }
            int startY = 0;
            for (int i = 0; i < ballCount; ++i) {
                float x = startX + (ballSize * i);
                float y = startY + stringLength;
                // New balls hang straight down from pivots on the top edge, with step 0.1 and
                // empty bounds until the first updateBallAngles call.
                Ball ball = new Ball();
                ball.bounds = new RectF();
                ball.angleStep = 0.1f;
                ball.pivotX = x;
                ball.pivotY = startY;
                ball.forward = false;
                ball.x = x;
                ball.y = y;
                balls.add(ball);
            }
        }
    }

    /**
     * Scales progress by 15 degrees and places each ball on a circle of radius stringLength about
     * its pivot; a positive angle moves the ball left. Example: 15 degrees with a length of 300
     * puts the ball 77.6 px left of and 289.8 px below its pivot.
     */
    public final void updateBallAngles(float progress) {
        float to = 15.0f * progress;
        if (ballCount == 1) {
            Ball ball = (Ball) balls.get(0);
            // forward records whether the angle decreased this frame.
            ball.forward = (ball.angle - to) > 0.0f;
            ball.angle = to;
            ball.x = (float) (ball.pivotX - (Math.sin((to / 180.0f) * Math.PI) * stringLength));
            ball.y = (float) (ball.pivotY + (Math.cos((to / 180.0f) * Math.PI) * stringLength));
            ball.bounds.set(ball.x - (ballSize / 2f), ball.y - (ballSize / 2f), ball.x + (ballSize / 2f), ball.y + (ballSize / 2f));

        } else {
            for (int i = 0; i < balls.size(); ++i) {
                Ball ball = (Ball) balls.get(i);
                // The left end ball follows only the positive half of the swing and rests at 0
                // while the target is negative.
                if (i < 1) {
                    float max = Math.max(0.0f, to);
                    ball.forward = (ball.angle - max) > 0.0f;
                    ball.angle = max;
                    ball.x = (float) (ball.pivotX - (Math.sin((max / 180.0f) * Math.PI) * stringLength));
                    ball.y = (float) (ball.pivotY + (Math.cos((max / 180.0f) * Math.PI) * stringLength));
                } else if (i < balls.size() - 1) {
                    // Middle balls ignore the target and drift by angleStep per frame, reversing
                    // once they pass plus or minus 2 degrees; forward means a decreasing angle.
                    if (ball.angle > 2.0f) {
                        ball.forward = true;
                    } else if (ball.angle < -2.0f) {
                        ball.forward = false;
                    }

                    float angle = ball.forward ? (ball.angle - ball.angleStep) : (ball.angle + ball.angleStep);
                    ball.angle = angle;
                    ball.x = (float) (ball.pivotX - (Math.sin((angle / 180.0f) * Math.PI) * stringLength));
                    ball.y = (float) (ball.pivotY + (Math.cos((angle / 180.0f) * Math.PI) * stringLength));
                } else {
                    // The right end ball takes only the negative half of the swing, so the two
                    // ends move alternately.
                    float min = Math.min(0.0f, to);
                    ball.forward = (ball.angle - min) > 0.0f;
                    ball.angle = min;
                    ball.x = (float) (ball.pivotX - (Math.sin((min / 180.0f) * Math.PI) * stringLength));
                    ball.y = (float) (ball.pivotY + (Math.cos((min / 180.0f) * Math.PI) * stringLength));
                }
                // The square of side ballSize around the centre, used for hit testing in onTouch.
                ball.bounds.set(ball.x - (ballSize / 2f), ball.y - (ballSize / 2f), ball.x + (ballSize / 2f), ball.y + (ballSize / 2f));

            }

            // A second pass over the middle balls runs after every ball has been repositioned, so
            // the overlap tests see this frame's neighbour positions.
            for (int i = 1; i < balls.size() - 1; ++i) {
                Ball ball = (Ball) balls.get(i);
                float angle = Math.abs(((Ball) balls.get(0)).angle);
                float angle2 = Math.abs(((Ball) PhotoPickerHelper.getFromEnd(balls, 1)).angle);
                // While the first ball and the ball returned by getFromEnd(balls, 1) are both
                // within 1 degree of rest, each middle ball gets a new random step in [0.02,
                // 0.05).
                if (angle < 1.0f && angle2 < 1.0f) {
                    ball.angleStep = (random.nextFloat() * 0.03f) + 0.02f;
                }

                Ball ball2 = 0 <= i - 1 ? (Ball) balls.get(i - 1) : null;
                Ball ball3 = i + 1 < balls.size() ? (Ball) balls.get(i + 1) : null;
                if (ball2 != null && ball3 != null) {
                    // Touching a left neighbour that is moving forward pushes this ball forward;
                    // otherwise, touching a right neighbour that is moving back pushes it back.
                    if (this.areOverlapping(ball, ball2) && ball2.forward) {
                        ball.forward = true;
                    } else if (this.areOverlapping(ball, ball3) && !ball3.forward) {
                        ball.forward = false;
                    }
                }
            }
        }
    }

    public final void applyConfig(BaseSettings baseSettings) {
        // Anything other than a NewtonCradleConfig makes this cast throw ClassCastException.
        NewtonCradleConfig newtonCradleConfig = (NewtonCradleConfig) baseSettings;
        this.config = newtonCradleConfig;
        String[] picturePaths = null;
        if (newtonCradleConfig.custom) {
            picturePaths = newtonCradleConfig.imagePaths;
        } else {
            picturePaths = AppUtils.getPicturePaths(this.context, newtonCradleConfig.key);
        }
        this.bitmaps.clear();
        // Paths that are missing or fail to decode are skipped, so there can be fewer bitmaps than
        // paths.
        if (picturePaths != null) {
            for (int i = 0; i < picturePaths.length; ++i) {
                if (new File(picturePaths[i]).exists()) {
                    Bitmap bitmapFromPath = BitmapFactory.decodeFile(picturePaths[i]);
                    if (bitmapFromPath != null) {
                        this.bitmaps.add(bitmapFromPath);
                    }
                }
            }
        }
        this.loaded = true;
        if (this.bitmaps.isEmpty()) {
            boolean inernal = true;
            // With no external cache directory, inernal stays true and the bundled drawables are
            // used.
            File file = this.context.getExternalCacheDir();
            if (file != null) {
                Bitmap bitmap1 = BitmapFactory.decodeFile(file + "/" + IMAGE_NAMES[0]);
                // bitmap01 ends true if any cached file decoded; only those files are then used,
                // possibly fewer than three.
                boolean bitmap01 = false;
                if (bitmap1 != null) {
                    this.bitmaps.add(bitmap1);
                    bitmap01 = true;
                    inernal = false;
                } else {
                    bitmap01 = false;
                    inernal = true;
                }

                Bitmap bitmap2 = BitmapFactory.decodeFile(file + "/" + IMAGE_NAMES[1]);
                if (bitmap2 != null) {
                    this.bitmaps.add(bitmap2);
                    inernal = false;
                    bitmap01 = true;
                }

                Bitmap bitmap3 = BitmapFactory.decodeFile(file + "/" + IMAGE_NAMES[2]);
                if (bitmap3 != null) {
                    this.bitmaps.add(bitmap3);
                    inernal = false;
                    bitmap01 = true;
                }

                if (!bitmap01) {
                    inernal = true;
                }
            }
            // fall back to the bundled images and restore the cached copies in the background
            if (inernal) {
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.newton_cradle_1));
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.newton_cradle_2));
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.newton_cradle_3));
                // The task receives this effect and the cache directory, which may be null.
                this.loaded = false;
                BackgroundExecutor.execute(new TaskRunnable(29, this, file));
            }
        }
        // Three fallback images, for example, give three balls.
        this.ballCount = this.bitmaps.size();
        layoutBalls();
        int pictureDisplayScreen = AppUtils.getPictureDisplayScreen(this.context, this.config.key);
        // For a non-custom config, a stored display-screen value other than -1 or -2 starts the
        // effect hidden at alpha 0, and onTouch then ignores presses.
        if (!this.config.custom && pictureDisplayScreen != -2 && pictureDisplayScreen != -1) {
            this.alpha = 0.0f;
        }

        float newScale;
        if (newtonCradleConfig.custom) {
            newScale = newtonCradleConfig.scale;
        } else {
            int pictureSizePaper = AppUtils.getPictureSizePaper(this.context, newtonCradleConfig.key);
            // A stored size of 0 maps to 0.9, 2 maps to 1.5, and any other value maps to 1.1.
            if (pictureSizePaper == 0) {
                newScale = 0.9f;
            } else if (pictureSizePaper == 2) {
                newScale = 1.5f;
            } else {
                newScale = 1.1f;
            }
        }

        // The earlier layoutBalls used the old scale, so a changed scale needs a second layout.
        if (this.scale != newScale) {
            this.scale = newScale;
            layoutBalls();
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        long i = 0;
        // After a reset, the next frame starts a fresh cycle with progress 0.
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }

        long l = System.currentTimeMillis() - this.startTime;
        // Past 4000 ms the cycle resets and this frame uses progress 0; 1000 ms elapsed, for
        // example, gives progress 0.25.
        if (l > 4000) {
            this.startTime = 0;
        } else {
            i = l;
        }

        float progress = i / 4000.0f;
        // Angles and bounds are updated before the empty-bitmap check.
        this.updateBallAngles((ballCount == 1 ? this.singleSwingSequence : this.multiSwingSequence)
                .getInterpolation(progress));
        if (this.bitmaps.size() == 0) {
            return;
        }

        for (int index = 0; index < balls.size(); ++index) {
            Ball ball = (Ball) balls.get(index);
            this.paint.setColor(-2130706433);
            // Maps alpha from 0..1 to 0..255; the same paint draws both the lines and the bitmaps.
            this.paint.setAlpha((int) (this.alpha * 0x000000ff));
            canvas.drawLine(ball.pivotX, ball.pivotY, ball.x, ball.y, this.paint);
            if (this.bitmaps.size() == this.balls.size()) {
                int width = ((Bitmap) this.bitmaps.get(index)).getWidth();
                int height = ((Bitmap) this.bitmaps.get(index)).getHeight();
                // Scales the image so its width equals ballSize: a 200 px wide bitmap with
                // ballSize 137 gives 0.685 and a half width of 68.5.
                float bitmapScale = (float) this.ballSize / width + 0.0f;
                float halfWidth = width * bitmapScale / 2.0f;
                float halfHeight = height * bitmapScale / 2.0f;
                // The order is scale, then rotate by the ball angle about the scaled image's
                // centre, then translate so that centre lands on the ball; rotating last would
                // pivot around the wrong point.
                this.matrix.setScale(bitmapScale, bitmapScale);
                this.matrix.postRotate(ball.angle, halfWidth, halfHeight);
                this.matrix.postTranslate(ball.x - halfWidth, ball.y - halfHeight);
                canvas.drawBitmap((Bitmap) this.bitmaps.get(index), this.matrix, this.paint);
            }

        }

    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent, int[] offset) {
        // Subtracts the surface offset so touches use the same coordinates as the ball bounds.
        float touchX = motionEvent.getX() - offset[0];
        float touchY = motionEvent.getY() - offset[1];
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hidden effect consumes the press without starting a drag.
                if (this.alpha == 0.0f || this.alpha == 0.0f) {
                    return true;
                }

                int i = 0;
                while (i < balls.size()) {
                    // The first ball whose bounds contain the point starts the drag and records
                    // the press point and time.
                    if (((Ball) balls.get(i)).bounds.contains(touchX, touchY)) {
                        float[] p = this.touchPoint;
                        this.touchPoint[1] = touchY;
                        p[0] = touchX;
                        this.pressPoint[0] = touchX;
                        this.pressPoint[1] = touchY;
                        this.dragging = true;
                        this.pressTime = System.currentTimeMillis();
                        return true;
                    }

                    ++i;
                }

                // Presses that miss every ball are still consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }

                this.touchPoint[0] = touchX;
                this.touchPoint[1] = touchY;
                // a long press that stays in place opens the effect settings
                if ((System.currentTimeMillis() - this.pressTime) > ViewConfiguration.getLongPressTimeout()) {
                    if ((Math.abs(this.touchPoint[0] - this.pressPoint[0]) < 5.0f) && (Math.abs(this.touchPoint[1] - this.pressPoint[1]) < 5.0f)) {
                        Context context = this.context;
                        Intent intent = new Intent("goto_effect_container_view_ACTION");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("effect_name", "pendulums");
                        context.sendBroadcast(intent);
                        // The drag ends and false is returned once the broadcast is sent.
                        this.dragging = false;
                        return false;
                    } else {
                        // After the long-press time, a move of 5 px or more resets the press point
                        // to (0, 0), so later moves are compared against the origin.
                        pressPoint[1] = pressPoint[0] = 0.0f;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel end any drag and fall through to return false.
                this.touchPoint[0] = touchX;
                this.touchPoint[1] = touchY;
                this.dragging = false;
                break;
        }

        return false;
    }

    @Override
    public final void release() {
        this.context = null;
        this.bitmaps.clear();
        this.bitmaps = null;
        this.balls.clear();
        this.balls = null;
        this.singleSwingSequence = null;
        this.multiSwingSequence = null;
        this.paint = null;
        this.matrix = null;
    }

    @Override
    public final void onSurfaceChanged(int newWidth, int newHeight) {
        // Lays out again only when the size changes; layoutBalls still waits until both sides are
        // positive.
        if (this.width == newWidth && this.height == newHeight) {
            return;
        }

        this.width = newWidth;
        this.height = newHeight;
        this.layoutBalls();
    }

    @Override
    public final void onSurfaceCreated() {
    }
}
