package app.ripple;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * One walk of the footprint effect: steps prints along a straight line across the view, in
 * duration milliseconds. The prints show up one by one over the first WALK_PART of the time, each
 * fades out over FADE_PART, and then a new walk is planned from another place.
 */
public final class RippleWave {
    public static final float WALK_PART = 0.6F;
    public static final float FADE_PART = 0.4F;

    public final RippleRenderer renderer;
    public final int steps;
    public final int duration;
    /** When this walk began; 0 plans a new one on the next frame. */
    public long startTime;
    public float startX;
    public float startY;
    /** One step along the walk, and the sideways offset of a left print. */
    public float stepX;
    public float stepY;
    public float sideX;
    public float sideY;
    public float heading;

    public RippleWave(RippleRenderer renderer, int steps, int duration) {
        this.renderer = renderer;
        this.steps = steps;
        this.duration = duration;
    }

    /** Picks a start inside the view and a direction whose walk stays inside it where it can. */
    public void plan(long now) {
        RippleRenderer r = renderer;
        float stepLength = r.footSize * 1.3F;
        PointF start = r.firstPoint;
        PointF end = r.secondPoint;
        float margin = r.footSize;
        start.set(margin + r.random.nextFloat() * Math.max(0.0F, r.width - 2 * margin),
                margin + r.random.nextFloat() * Math.max(0.0F, r.height - 2 * margin));
        double angle = r.random.nextFloat() * 2 * Math.PI;
        float length = stepLength * steps;
        end.set(start.x + (float) Math.cos(angle) * length, start.y + (float) Math.sin(angle) * length);
        if (end.x < 0 || end.x > r.width || end.y < 0 || end.y > r.height) {
            // A walk that would leave the view heads for its middle instead.
            angle = Math.atan2(r.height / 2.0F - start.y, r.width / 2.0F - start.x);
        }
        startX = start.x;
        startY = start.y;
        stepX = (float) Math.cos(angle) * stepLength;
        stepY = (float) Math.sin(angle) * stepLength;
        // Left of the walking direction, a third of a print away from the line.
        sideX = (float) Math.sin(angle) * r.footSize * 0.35F;
        sideY = (float) -Math.cos(angle) * r.footSize * 0.35F;
        heading = (float) Math.toDegrees(angle);
        startTime = now;
    }

    /** Draws the prints shown at now, planning a new walk when this one is over. */
    public void draw(Canvas canvas, long now) {
        if (startTime == 0L || now - startTime > duration) {
            plan(now);
        }
        float elapsed = now - startTime;
        float interval = duration * WALK_PART / steps;
        float fade = duration * FADE_PART;
        for (int i = 0; i < steps; i++) {
            float age = elapsed - i * interval;
            if (age < 0.0F) {
                break;
            }
            float alpha = 1.0F - age / fade;
            if (alpha <= 0.0F) {
                continue;
            }
            // Even steps are left prints, odd ones right.
            float side = i % 2 == 0 ? 1.0F : -1.0F;
            float x = startX + stepX * i + sideX * side;
            float y = startY + stepY * i + sideY * side;
            renderer.drawPrint(canvas, i, x, y, heading, alpha);
        }
    }
}
