package com.midelor.colorpicker;

import colorpicker.ColorPickerListener;

/**
 * Receives the colour the user picked in a ColorPickerLayout dialog, as an ARGB int. It is the
 * palette dialog's ColorPickerListener under the name the launcher's callbacks use.
 */
public interface ColorChangedListener extends ColorPickerListener {
}
