package com.welrovan;

/** What a ChartView draws from: the samples of one tracked process. */
public final class ChartHost {
    public AnimationTimes animationTimes;
}
