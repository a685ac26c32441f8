// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its connectivity
// strategy, which hands network changes to its listener a.
package com.ironsource.sdk.service.Connectivity;

import org.json.JSONObject;

public final class BroadcastReceiverStrategy {
    public final Listener a;

    public BroadcastReceiverStrategy(Listener listener) {
        this.a = listener;
    }

    /** a() when the network is lost, a(type, info) when it is of that type. */
    public interface Listener {
        void a();

        void a(String connectionType, JSONObject info);
    }
}
