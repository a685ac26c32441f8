package com.welrovan;

import java.util.Comparator;

/**
 * Orders numbers by how near they are to a reference; kind 1 measures on the colour wheel (hues
 * in degrees, so 350 is 20 from 10).
 */
public final class IntComparator implements Comparator<Integer> {
    public final int reference;
    public final int kind;

    public IntComparator(int reference, int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    private int distance(int value) {
        int d = Math.abs(value - reference);
        return kind == 1 ? Math.min(d % 360, 360 - d % 360) : d;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(distance(a), distance(b));
    }
}
