/*
 * Each constant owns one handle that every use of that constant shares. Left and right use mode 1,
 * top and bottom use mode 0, and CENTER holds no edges because its mode-0 handle moves the four
 * static edges itself.
 */
package app.layout.anchor;

import crop.Edge;

/**
 * The nine handle positions of the crop rect, each with its handle.
 */
public enum HandlePosition {

    TOP_LEFT(new DualEdgeHandle(Edge.TOP, Edge.LEFT, 1)),

    TOP_RIGHT(new DualEdgeHandle(Edge.TOP, Edge.RIGHT, 1)),

    BOTTOM_LEFT(new DualEdgeHandle(Edge.BOTTOM, Edge.LEFT, 1)),

    BOTTOM_RIGHT(new DualEdgeHandle(Edge.BOTTOM, Edge.RIGHT, 1)),

    LEFT(new SingleEdgeHandle(Edge.LEFT, 1)),

    TOP(new SingleEdgeHandle(Edge.TOP, 0)),

    RIGHT(new SingleEdgeHandle(Edge.RIGHT, 1)),

    BOTTOM(new SingleEdgeHandle(Edge.BOTTOM, 0)),

    CENTER(new DualEdgeHandle(null, null, 0));

    public final HandleBase handle;

    HandlePosition(HandleBase handle) {
        this.handle = handle;
    }
}
