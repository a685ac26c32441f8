package com.dalnorio.lib.base.bean;

/**
 * One photo slot of a frame widget: its left and top (x, y) and its width and height, each a
 * fraction of the frame's size.
 */
public class Size {
    public float x;
    public float y;
    public float width;
    public float height;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
