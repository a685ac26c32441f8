package app.observer;

/**
 * Told when something it watches changed (the network state listeners of AppUtils and the
 * lock screen's connection listeners).
 */
public interface ChangeCallback {

    void onChange();
}
