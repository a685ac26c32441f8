package com.welrovan;

import android.os.Binder;

/** What the memory tracker service hands its clients when they bind: the tracker itself. */
public final class TrackerBinder extends Binder {
    public final MemoryTracker tracker;

    public TrackerBinder(MemoryTracker tracker) {
        this.tracker = tracker;
    }
}
