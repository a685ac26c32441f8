package app.sensor;

import app.click.BaseSettings;
import blooba.BloobaEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bumptech.glide.e_2;

import java.util.Random;

/**
 * The blooba effect (factory type 4): balls of one sprite that roll and bounce around the view as
 * the phone tilts. The accelerometer gives the pull; without one the balls fall with gravity. The
 * balls bounce off the edges and off each other, and turn as they roll.
 */
public final class SensorEffect extends e_2 implements SensorEventListener {
    /** Pixels per second squared for 1 m/s² of pull, as a part of the view height. */
    private static final float PULL_SCALE = 0.25F;
    private static final float WALL_BOUNCE = 0.6F;
    private static final float BALL_BOUNCE = 0.8F;
    private static final float DAMPING = 0.995F;

    public Context context;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /** The pull in m/s² when no accelerometer reports. */
    public float gravity;
    /** How far above the bottom edge the balls come to rest, in pixels. */
    public float offset;
    /** The view's outline; the balls are drawn inside it. */
    public Path clipPath;
    public Matrix matrix;
    public final Random random = new Random();

    public Bitmap ballSprite;
    public Bitmap ball;
    public int count;
    public float radius;
    public float[] x;
    public float[] y;
    public float[] velocityX;
    public float[] velocityY;
    public float[] rotation;
    /** The pull on screen axes, m/s²: x to the right, y downwards. */
    public float pullX;
    public float pullY;
    public boolean listening;
    public int width;
    public int height;
    public long lastFrameTime;

    /** Takes the ball sprite and number of a BloobaEffect. */
    public void applySettings(BaseSettings settings) {
        if (!(settings instanceof BloobaEffect)) {
            return;
        }
        BloobaEffect effect = (BloobaEffect) settings;
        count = effect.count;
        ballSprite = BitmapFactory.decodeResource(context.getResources(), effect.ballResId);
        pullX = 0.0F;
        pullY = gravity;
        if (width > 0 && height > 0) {
            placeBalls();
        }
    }

    /** Scales the sprite to the ball size for the view and puts the balls at random places. */
    public void placeBalls() {
        // The balls cover about 40% of the shorter side squared together.
        radius = Math.max(4.0F, Math.min(width, height) * 0.45F / (float) Math.sqrt(Math.max(1, count) * 2));
        if (ball != null && ball != ballSprite) {
            ball.recycle();
        }
        ball = ballSprite == null ? null : Bitmap.createScaledBitmap(ballSprite, Math.round(radius * 2), Math.round(radius * 2), true);
        x = new float[count];
        y = new float[count];
        velocityX = new float[count];
        velocityY = new float[count];
        rotation = new float[count];
        for (int i = 0; i < count; i++) {
            x[i] = radius + random.nextFloat() * Math.max(0.0F, width - 2 * radius);
            y[i] = radius + random.nextFloat() * Math.max(0.0F, height - offset - 2 * radius);
        }
    }

    /** Moves the balls on by seconds: pull, then each pair that overlaps, then the edges. */
    public void step(float seconds) {
        if (x == null) {
            return;
        }
        float scale = height * PULL_SCALE;
        float ax = pullX * scale;
        float ay = pullY * scale;
        float floor = height - offset;
        for (int i = 0; i < count; i++) {
            velocityX[i] = (velocityX[i] + ax * seconds) * DAMPING;
            velocityY[i] = (velocityY[i] + ay * seconds) * DAMPING;
            x[i] += velocityX[i] * seconds;
            y[i] += velocityY[i] * seconds;
            // Rolling turns a ball by its travel over its radius.
            rotation[i] += (float) Math.toDegrees(velocityX[i] * seconds / radius);
        }
        float minDistance = radius * 2;
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                float dx = x[j] - x[i];
                float dy = y[j] - y[i];
                float distanceSquared = dx * dx + dy * dy;
                if (distanceSquared >= minDistance * minDistance) {
                    continue;
                }
                float distance = (float) Math.sqrt(distanceSquared);
                float nx = distance == 0.0F ? 1.0F : dx / distance;
                float ny = distance == 0.0F ? 0.0F : dy / distance;
                // Push the two apart by half the overlap each.
                float push = (minDistance - distance) / 2.0F;
                x[i] -= nx * push;
                y[i] -= ny * push;
                x[j] += nx * push;
                y[j] += ny * push;
                // Swap the speeds along the line between them when they close in.
                float closing = (velocityX[i] - velocityX[j]) * nx + (velocityY[i] - velocityY[j]) * ny;
                if (closing > 0.0F) {
                    float impulse = closing * (1.0F + BALL_BOUNCE) / 2.0F;
                    velocityX[i] -= impulse * nx;
                    velocityY[i] -= impulse * ny;
                    velocityX[j] += impulse * nx;
                    velocityY[j] += impulse * ny;
                }
            }
        }
        // The edges come last, so a ball pushed by another never ends outside the view.
        for (int i = 0; i < count; i++) {
            if (x[i] < radius) {
                x[i] = radius;
                velocityX[i] = Math.abs(velocityX[i]) * WALL_BOUNCE;
            } else if (x[i] > width - radius) {
                x[i] = width - radius;
                velocityX[i] = -Math.abs(velocityX[i]) * WALL_BOUNCE;
            }
            if (y[i] < radius) {
                y[i] = radius;
                velocityY[i] = Math.abs(velocityY[i]) * WALL_BOUNCE;
            } else if (y[i] > floor - radius) {
                y[i] = floor - radius;
                velocityY[i] = -Math.abs(velocityY[i]) * WALL_BOUNCE;
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // The accelerometer's x grows to the left of the screen and its y upwards.
        pullX = -event.values[0];
        pullY = event.values[1];
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void startListening() {
        if (!listening && sensorManager != null && accelerometer != null) {
            listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopListening() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public final void onSurfaceCreated() {
        startListening();
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        clipPath.reset();
        clipPath.addRect(0.0F, 0.0F, width, height, Path.Direction.CW);
        placeBalls();
    }

    @Override
    public final void draw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // A stall of more than 50 ms moves the balls as if 50 ms had passed.
        float seconds = lastFrameTime == 0L ? 0.0F : Math.min(50L, now - lastFrameTime) / 1000.0F;
        lastFrameTime = now;
        step(seconds);
        if (ball == null || x == null) {
            return;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        for (int i = 0; i < count; i++) {
            matrix.reset();
            matrix.setRotate(rotation[i], radius, radius);
            matrix.postTranslate(x[i] - radius, y[i] - radius);
            canvas.drawBitmap(ball, matrix, null);
        }
        canvas.restore();
    }

    @Override
    public final void onPause() {
        stopListening();
    }

    @Override
    public final void onResume() {
        lastFrameTime = 0L;
        startListening();
    }

    @Override
    public final void release() {
        stopListening();
        if (ball != null && ball != ballSprite) {
            ball.recycle();
        }
        ball = null;
        ballSprite = null;
        x = null;
        context = null;
    }
}
