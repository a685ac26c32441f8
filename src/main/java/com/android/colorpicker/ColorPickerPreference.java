package com.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.preference.Preference;

import com.midelor.colorpicker.ColorPickerLayout;

/**
 * A colour setting: a click opens the colour picker at the kept colour; the picked colour goes to
 * the change listener and, when it accepts, is kept under the preference's key.
 */
public class ColorPickerPreference extends Preference {
    /** Whether the picker offers transparency. */
    public boolean alphaEnabled;
    /** Whether the picker offers typing the colour as hex. */
    public boolean hexEnabled = true;
    public int color = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour the picker starts at. */
    public void setInitialColor(int initialColor) {
        color = initialColor;
    }

    @Override
    protected void onClick() {
        showPickerDialog();
    }

    public void showPickerDialog() {
        ColorPickerLayout.showColorPickerDialog(getContext(), color, alphaEnabled, picked -> {
            if (callChangeListener(picked)) {
                color = picked;
                persistInt(picked);
                notifyChanged();
            }
        });
    }
}
