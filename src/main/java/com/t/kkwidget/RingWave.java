/*
 * One expanding ring for the rocket widget, starting at radius zero and fully opaque.
 */
package com.t.kkwidget;

public final class RingWave {
    public float radius;
    
    public int alpha;
    
    public RingWave() {
        super();
        this.radius = 0.0f;
        this.alpha = 255;
    }
}
