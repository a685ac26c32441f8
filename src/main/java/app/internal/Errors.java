package app.internal;

/**
 * Errors for conditions that cannot happen on a working platform.
 */
public final class Errors {
    private Errors() {
    }

    /** An AssertionError with the message and its cause. */
    public static AssertionError assertionError(String message, Exception cause) {
        AssertionError error = new AssertionError(message);
        error.initCause(cause);
        return error;
    }
}
