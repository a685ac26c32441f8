/*
 * Holds one particle drawn by RocketClearWidget.draw: position, target, velocity and radius.
 */
package com.t.kkwidget;

public final class RingParticle {
    public float velocityX;
    public float velocityY;
    public float posX;
    public float posY;
    public float targetX;
    public float targetY;
    public float radius;
}
