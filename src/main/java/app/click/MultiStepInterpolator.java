/*
 * Interpolates across keyframe values spaced evenly over [0, 1]. The input is clamped, the segment
 * holding it is found, and the input is rescaled to that segment. It is then optionally passed
 * through the segment's own interpolator and handed with the segment's two keyframes to
 * PhotoPickerHelper.subMulAdd. With one keyframe the result is that keyframe's value; with none it
 * is 0.
 */
package app.click;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import app.media.picker.PhotoPickerHelper;

public final class MultiStepInterpolator implements Interpolator {
    public float[] positions;
    public Interpolator[] segmentInterpolators;
    /**
     * Width of each segment; three keyframes give 0.5 and positions 0, 0.5 and 1.
     */
    public float segmentLength;
    public final float[] keyframes;

    public MultiStepInterpolator(float... keyframes) {
        this.keyframes = keyframes;
        if (keyframes.length > 1) {
            this.positions = new float[this.keyframes.length];
            this.segmentInterpolators = new Interpolator[this.keyframes.length - 1];
            this.segmentLength = 1.0f / ((float) (this.keyframes.length - 1));

            for (int i = 0; i < this.keyframes.length; i++) {
                this.positions[i] = ((float) i) * this.segmentLength;
            }
        }
    }

    /**
     * Indices outside [0, keyframes - 2] are ignored silently, as is every call when fewer than
     * two keyframes left the array unset.
     */
    public final void setSegmentInterpolator(BaseInterpolator interpolator, int pos) {
        if (this.segmentInterpolators != null && pos >= 0 && pos < this.segmentInterpolators.length) {
            this.segmentInterpolators[pos] = interpolator;
        }
    }

    public final float getInterpolation(float x) {
        if (this.keyframes != null && this.keyframes.length != 0) {
            if (this.keyframes.length == 1) {
                return this.keyframes[0];
            } else {
                x = Math.max(0.0F, Math.min(x, 1.0F));

                // falls back to the first segment when no segment matches
                int segmentIndex = 0;
                for (int i = 0; i < this.keyframes.length - 1; i++) {
                    // A point on a boundary belongs to the lower segment, so x = 0.5 with three
                    // keyframes picks segment 0 and rescales to 1.
                    if (x == this.positions[i] || x == this.positions[i + 1] || x > this.positions[i] && x < this.positions[i + 1]) {
                        segmentIndex = i;
                        break;
                    }
                }

                x = (x - this.positions[segmentIndex]) / this.segmentLength;
                return this.segmentInterpolators[segmentIndex] != null ?
                        PhotoPickerHelper.subMulAdd(this.keyframes[segmentIndex + 1], this.keyframes[segmentIndex], this.segmentInterpolators[segmentIndex].getInterpolation(x), this.keyframes[segmentIndex]) :
                        PhotoPickerHelper.subMulAdd(this.keyframes[segmentIndex + 1], this.keyframes[segmentIndex], x, this.keyframes[segmentIndex]);
            }
        } else {
            return 0.0F;
        }
    }
}
