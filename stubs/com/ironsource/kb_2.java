// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an internal
// helper (renamed kb_2) that the code only creates.
package com.ironsource;

public final class kb_2 {
    public kb_2() {
    }
}
