/*
 * Solid colour drawable whose intrinsic size is whatever the public width and height fields hold,
 * 0 until they are set.
 */
package app.widget4;

import android.graphics.drawable.ColorDrawable;

public final class SizedColorDrawable extends ColorDrawable {
    public int height;
    public int width;

    public SizedColorDrawable(int color) {
        super(color);
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }
}
