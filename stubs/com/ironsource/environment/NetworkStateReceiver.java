// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its network-state
// holder: the callback b and the last known state c.
package com.ironsource.environment;

import com.ironsource.s9_2;

public final class NetworkStateReceiver {
    public s9_2 b;
    public boolean c;
}
