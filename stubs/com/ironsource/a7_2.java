// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an ad view
// (renamed a7_2) that is told when its UI is ready.
package com.ironsource;

public abstract class a7_2 {
    public abstract void onUIReady();
}
