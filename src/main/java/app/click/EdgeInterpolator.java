/*
 * Maps input to a trapezoid: the output rises linearly from 0 to 1 over [0, lowerBound], stays at
 * 1, then falls linearly back to 0 over [upperBound, 1].
 */
package app.click;

import android.view.animation.Interpolator;

public final class EdgeInterpolator implements Interpolator {
    public final float upperBound;
    public final float lowerBound;

    public EdgeInterpolator(float lowerBound) {
        // The one-argument form clamps the edge to [0, 0.5] and mirrors it, so 0.2 gives bounds
        // 0.2 and 0.8, and x = 1 maps to 5 - 5 = 0.
        this.lowerBound = Math.min(Math.max(lowerBound, 0.0F), 0.5F);
        this.upperBound = 1.0F - this.lowerBound;
    }

    public EdgeInterpolator(float lowerBound, float upperBound) {
        this.lowerBound = Math.min(Math.max(Math.min(lowerBound, upperBound), 0.0F), 1.0F);
        this.upperBound = Math.min(Math.max(Math.max(lowerBound, upperBound), 0.0F), 1.0F);
    }

    public final float getInterpolation(float x) {
        if (x <= this.lowerBound && this.lowerBound > 0.0F) {
            return (1.0F / this.lowerBound) * x;
        } else if (x >= this.upperBound && this.upperBound < 1.0F) {
            return 1.0F / (1.0F - this.upperBound) + (1.0F / (this.upperBound - 1.0F)) * x;
        } else {
            return 1.0F;
        }
    }
}
