/*
 * Eases between two DigitShape point sets into a 26-float buffer. Progress up to ratio leaves the
 * shape at the start, and the rest of the range follows a cosine ease.
 */
package app.search;

import com.example.search.SearchActivity;

import jalraro.clock.DigitShape;

import app.media.picker.PhotoPickerHelper;

public final class ColorInterpolator {
    public final Object values;
    public final float ratio;

    public ColorInterpolator(float value, float threshold) {
        // Example: value 10 and threshold 4 give a ratio of 0.6, so the first 60% of progress
        // changes nothing.
        float factor = (value - threshold) / value;
        this.values = new float[26];
        this.ratio = factor;
    }

    public void interpolate(float progress, int startShape, int endShape) {
        float ratio = this.ratio;
        // With ratio 0.6, progress 0.8 maps to (0.8 - 0.6) / 0.4 = 0.5.
        float normProgress = progress > ratio ? (progress - ratio) / (1.0f - ratio) : 0.0f;
        float cosine = 1.0f - (float) Math.cos(normProgress * 3.1415927f);
        // An input of 0.5 gives (1 - cos(π/2)) / 2 = 0.5; the ease runs from 0 to 1, slow at both
        // ends.
        float ease = cosine / 2.0f;
        // All 26 points are recomputed on each call, overwriting the shared buffer.
        for (int i = 0; i < 26; i++) {
            DigitShape[] shapes = DigitShape.values;
            float start = shapes[startShape].points[i];
            float end = shapes[endShape].points[i];
            float point = PhotoPickerHelper.subMulAdd(end, start, ease, start);
            ((float[]) this.values)[i] = point;
        }
    }

    /**
     * This form stores the activity in values, so interpolate must only be used on instances built
     * by the other constructor.
     */
    public ColorInterpolator(SearchActivity activity, float ratio) {
        this.values = activity;
        this.ratio = ratio;
    }
}
