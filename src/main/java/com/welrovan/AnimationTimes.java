package com.welrovan;

/**
 * Samples of one process for a chart: each sample's value and offset, the scale (totalTime) and how
 * many samples were taken so far (count, where the chart marks the present).
 */
public final class AnimationTimes {
    public final float[] samples;
    public final long[] offsets;
    public float totalTime;
    public int count;

    public AnimationTimes(int size) {
        samples = new float[size];
        offsets = new long[size];
    }
}
