package anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A cubic Bezier easing curve given as samples: xValues[i] and yValues[i] are the curve's point
 * at t = i / (n - 1) (the caller fills them from the four points). The value for an input x is
 * read between the two samples around it.
 */
public class BezierInterpolator implements Interpolator {
    public PointF startPoint;
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF endPoint;
    public float[] xValues;
    public float[] yValues;

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // The x samples grow with t, so the first one at or past input closes the segment.
        for (int i = 1; i < xValues.length; i++) {
            if (xValues[i] >= input) {
                float span = xValues[i] - xValues[i - 1];
                float fraction = span == 0f ? 0f : (input - xValues[i - 1]) / span;
                return yValues[i - 1] + fraction * (yValues[i] - yValues[i - 1]);
            }
        }
        return yValues[yValues.length - 1];
    }
}
