// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an internal
// helper (renamed o3_2) that the code only creates.
package com.ironsource;

public final class o3_2 {
    public o3_2() {
    }
}
