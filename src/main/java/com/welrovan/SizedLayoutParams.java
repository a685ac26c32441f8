/*
 * LayoutParams that carry only a width and a height.
 */
package com.welrovan;

import android.view.ViewGroup;

public final class SizedLayoutParams extends ViewGroup.LayoutParams {
    public SizedLayoutParams(int width, int height) {
        super(width, height);
    }
}
