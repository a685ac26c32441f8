// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an ad
// placement by name.
package com.ironsource.mediationsdk.model;

public final class Placement {
    public final String name;

    public Placement(String name) {
        this.name = name;
    }
}
