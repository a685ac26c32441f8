// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an internal
// helper (renamed e9_2) that the code only creates.
package com.ironsource;

public final class e9_2 {
    public e9_2(Object argument) {
    }
}
