// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: builds
// the errors the SDK reports.
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ErrorBuilder {
    /** The SDK's code for a failed initialisation. */
    private static final int ERROR_CODE_INIT_FAILED = 508;

    private ErrorBuilder() {
    }

    public static IronSourceError buildInitFailedError(String reason, String adUnit) {
        return new IronSourceError(ERROR_CODE_INIT_FAILED, adUnit + " - " + reason);
    }
}
