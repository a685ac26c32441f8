package com.welrovan;

/**
 * What DelayedReceiverTask kind 8 runs on: the controller of its owner's host is reset. Holds only
 * the members that kind reads.
 */
public final class ReceiverTask {
    public final Owner owner;

    public ReceiverTask(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public Host host;
    }

    public static final class Host {
        public ItemStateSource controller;
    }
}
