package com.solririo.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The panel of a colour setting row that shows the colour it holds (the shadow settings' colour;
 * their binding looks it up by id).
 */
public class ColorPickerPanelView extends View {

    public ColorPickerPanelView(Context context) {
        super(context);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
