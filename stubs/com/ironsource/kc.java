// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: holds the
// ad view kind b (renamed kc.b), which is told when its UI is ready.
package com.ironsource;

public final class kc {
    private kc() {
    }

    public abstract static class b {
        public abstract void onUIReady();
    }
}
