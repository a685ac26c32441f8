package com.midelor.colorpicker;

/**
 * Told each time the colour of a live effect's picker changes, as an ARGB int.
 */
public interface ColorPickerListener {
    void onProgressChanged(int color);
}
