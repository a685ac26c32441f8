// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its web
// controller (renamed t_2): k() its id, V the channel its messages go out on.
package com.ironsource.sdk.controller;

public abstract class t_2 {
    public Channel V;

    public abstract String k();

    /** Carries an encoded message to the controller's page. */
    public interface Channel {
        void a(String encodedMessage);
    }
}
