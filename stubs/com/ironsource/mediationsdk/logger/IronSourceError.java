// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an error
// the SDK reports (the app's listeners take it and read nothing of it).
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {

    public IronSourceError(int code, String message) {
    }
}
