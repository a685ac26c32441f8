// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an error
// the SDK reports, with its code and message.
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
