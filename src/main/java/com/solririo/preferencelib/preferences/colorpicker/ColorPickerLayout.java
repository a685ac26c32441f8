package com.solririo.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ColorSwatchDrawable;
import com.t.launcher.cool.R;

import java.util.Locale;

/**
 * The advanced colour picker (layout lib_extra_advanced_colorpicker_layout): the picker field, a
 * swatch of the picked colour and its hex code. color follows the field; a hex code typed and
 * confirmed moves the field to it.
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerView.OnColorChangedListener,
        TextView.OnEditorActionListener {
    public static int defaultColor = Color.WHITE;

    public ColorPickerView colorPickerView;
    public boolean hexFieldEnabled = true;
    public EditText hexEditText;
    public int color = defaultColor;
    public ColorSwatchDrawable swatchDrawable;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        colorPickerView.listener = this;
        hexEditText = (EditText) findViewById(R.id.hex_val);
        hexEditText.setOnEditorActionListener(this);
        swatchDrawable = new ColorSwatchDrawable(getResources(), color, 1);
        ((ImageView) findViewById(R.id.color_swatch)).setImageDrawable(swatchDrawable);
    }

    /** Writes color into the hex field, with its alpha while the alpha bar shows. */
    public void setHexColor(int color) {
        if (colorPickerView.alphaSliderVisible) {
            hexEditText.setText(String.format(Locale.US, "#%08X", color));
        } else {
            hexEditText.setText(String.format(Locale.US, "#%06X", 0xFFFFFF & color));
        }
    }

    @Override
    public void onColorChanged(int color) {
        this.color = color;
        swatchDrawable.color = color;
        swatchDrawable.strokePaint.setColor(color);
        swatchDrawable.invalidateSelf();
        if (hexFieldEnabled) {
            setHexColor(color);
        }
    }

    /** A hex code that does not parse is left in the field and changes nothing. */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE && event == null) {
            return false;
        }
        try {
            int parsed = Color.parseColor(view.getText().toString().trim());
            if (!colorPickerView.alphaSliderVisible) {
                parsed |= 0xFF000000;
            }
            colorPickerView.setColor(parsed, true);
        } catch (IllegalArgumentException e) {
            // not a colour
        }
        return false;
    }
}
