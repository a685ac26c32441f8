/*
 * Orders items either by grid position or by circular angular distance from a reference, with the
 * mode passed to the constructor choosing which.
 */
package com.welrovan;

import java.util.Comparator;

public final class PositionComparator implements Comparator {
    public final int mode;
    /**
     * Row width in mode 0, and a reference angle in degrees otherwise.
     */
    public final int reference;

    public PositionComparator(final int reference, final int mode) {
        this.mode = mode;
        this.reference = reference;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        switch (this.mode) {
            default: {
                final int value = (int) lhs;
                int distance;
                final int diff = distance = Math.abs(value - this.reference);
                // Distance wraps around 360: reference 10 and value 350 give diff 340, so distance
                // 20. For inputs within 0 to 360, results lie in 0 to 180.
                if (diff > 180) {
                    distance = 360 - diff;
                }
                final int value2 = (int) rhs;
                int distance2;
                final int diff2 = distance2 = Math.abs(value2 - this.reference);
                if (diff2 > 180) {
                    distance2 = 360 - diff2;
                }
                return distance - distance2;
            }
            // Same angular comparison as the default branch.
            case 1: {
                final int value = (int) lhs;
                int distance;
                final int diff = distance = Math.abs(value - this.reference);
                if (diff > 180) {
                    distance = 360 - diff;
                }
                final int value2 = (int) rhs;
                int distance2;
                final int diff2 = distance2 = Math.abs(value2 - this.reference);
                if (diff2 > 180) {
                    distance2 = 360 - diff2;
                }
                return distance - distance2;
            }
            case 0: {
                // Uses the row-major index cellY times reference plus cellX, so with reference 4 a
                // cell at x 1, y 2 ranks 9 and sorts before x 2, y 2 at 10.
                return ((ItemInfo) lhs).cellY * this.reference + ((ItemInfo) lhs).cellX - (((ItemInfo) rhs).cellY * this.reference + ((ItemInfo) rhs).cellX);
            }
        }
    }
}
