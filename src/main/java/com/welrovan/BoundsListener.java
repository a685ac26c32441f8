/*
 * Single-method callback that receives a Rect holding changed bounds.
 */
package com.welrovan;

import android.graphics.Rect;

public interface BoundsListener {
    void onBoundsChanged(Rect rect);
}
