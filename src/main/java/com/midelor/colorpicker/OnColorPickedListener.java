package com.midelor.colorpicker;

/**
 * A ColorChangedListener that takes the picked colour in onColorPicked.
 */
public interface OnColorPickedListener extends ColorChangedListener {
    void onColorPicked(int color);

    @Override
    default void onColorChanged(int color) {
        onColorPicked(color);
    }
}
