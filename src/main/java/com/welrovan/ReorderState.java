package com.welrovan;

import android.graphics.Bitmap;

/**
 * The fade of one drag outline slot of a CellLayout: the outline bitmap it shows, released when
 * the fade out ends (then its animation stops).
 */
public final class ReorderState {
    public Bitmap bitmap;
}
