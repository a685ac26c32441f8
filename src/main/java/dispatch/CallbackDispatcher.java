package dispatch;

import colorlisteners.ApplyListener;

/**
 * The listener of one colour apply started by a colour section (controller): the result goes to
 * the section's new selector (first) and, when the apply failed, the previous selector (second)
 * is told too, so it can show its option again. kind 2 is the colour section's apply.
 */
public final class CallbackDispatcher implements ApplyListener {
    public final Object controller;
    public final Object first;
    public final int kind;
    public final Object second;

    public CallbackDispatcher(Object controller, Object first, int kind, Object second) {
        this.controller = controller;
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onSuccess() {
        if (first instanceof ApplyListener) {
            ((ApplyListener) first).onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (first instanceof ApplyListener) {
            ((ApplyListener) first).onFailure();
        }
        if (second instanceof ApplyListener) {
            ((ApplyListener) second).onFailure();
        }
    }
}
