/*
 * Binary-searches keyTimes for the segment around the input, then blends that segment's two values
 * through PhotoPickerHelper.subMulAdd using (input - low) / span. Inputs at or below 0 give 0, and
 * inputs at or above 1 give 1, whatever keyValues holds. keyTimes must be ascending.
 */
package app.interpolator;

import android.view.animation.Interpolator;

import app.media.picker.PhotoPickerHelper;

public final class KeyframeInterpolator implements Interpolator {
    public float[] keyTimes;
    public float[] keyValues;

    @Override
    public final float getInterpolation(float input) {
        int index;
        if (input <= 0.0f) {
            return 0.0f;
        }
        if (input >= 1.0f) {
            return 1.0f;
        }
        int lowIndex = 0;
        int highIndex = keyTimes.length - 1;
        // binary search for the keyframe segment containing the input
        while (highIndex - lowIndex > 1) {
            index = (lowIndex + highIndex) / 2;
            if (input < keyTimes[index]) {
                highIndex = index;
            } else {
                lowIndex = index;
            }
        }
        float high = keyTimes[highIndex];
        float low = keyTimes[lowIndex];
        float span = high - low;
        // Equal neighbouring times return the lower value and avoid dividing by zero.
        if (span == 0.0f) {
            return keyValues[lowIndex];
        }
        float lowValue = keyValues[lowIndex];
        return PhotoPickerHelper.subMulAdd(keyValues[highIndex], lowValue,
                (input - low) / span, lowValue);
    }
}
