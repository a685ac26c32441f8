/*
 * Plain mutable holder for a spacing value and a float array; they start as 0 and null.
 */
package com.welrovan;

public final class TouchPoints {
    public float spacing;
    public float[] values;
}
