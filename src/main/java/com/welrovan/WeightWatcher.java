package com.welrovan;

import java.util.ArrayList;

/**
 * Shows the memory charts of the tracked processes once connected to the tracker service
 * (ServiceBinding): refresh gives each chart host the samples of its process.
 */
public final class WeightWatcher {
    public MemoryTracker tracker;
    public final ArrayList<ChartHost> hosts = new ArrayList<>();

    public void refresh() {
        if (tracker == null) {
            return;
        }
        hosts.clear();
        for (AnimationTimes process : tracker.processes) {
            ChartHost host = new ChartHost();
            host.animationTimes = process;
            hosts.add(host);
        }
    }
}
