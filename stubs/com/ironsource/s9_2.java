// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its network-state
// callback (renamed s9_2): told whether the device is connected.
package com.ironsource;

public interface s9_2 {
    void a(boolean connected);
}
