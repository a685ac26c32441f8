// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an internal
// helper (renamed q4_2) that the code only creates.
package com.ironsource;

public final class q4_2 {
    public q4_2() {
    }
}
