package com.welrovan;

/** Keeps memory samples of the launcher's processes for the weight watcher's charts. */
public final class MemoryTracker {
    public final java.util.ArrayList<AnimationTimes> processes = new java.util.ArrayList<>();
}
