/*
 * A preset colour choice of the colour section, whose tile paints its stored swatch colours.
 * ColorProvider builds one per preset seed, numbering them from 0 and passing four swatch colours,
 * and ColorOption.isActive matches it by source "preset", index and style.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import java.util.HashMap;

import scheme.ColorScheme;

/**
 * A preset colour option (source "preset"): a fixed seed colour offered whatever the wallpaper is.
 * Its tile shows the preset's swatch colours.
 */
public final class ColorPresetOption extends ColorOption {
    /**
     * Must hold at least one colour, because bindThumbnailTile reads colors[colors.length - 1]
     * when the array is shorter than the swatch list.
     */
    public final int[] colors;

    public ColorPresetOption(String title, HashMap overlays, boolean isDefault, ColorScheme style, int index, int[] colors) {
        super(title, overlays, isDefault, style, index);
        this.colors = colors;
    }

    @Override
    public String getSource() {
        return "preset";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.color_option;
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        return context.getString(R.string.preset_color_tab);
    }

    @Override
    public void bindThumbnailTile(View view) {
        for (int i = 0; i < mPreviewColorIds.length; i++) {
            ImageView imageView = view.findViewById(mPreviewColorIds[i]);
            if (imageView != null && imageView.getDrawable() != null) {
                // Short arrays repeat their last colour: with two colours the four swatches get
                // colors[0], colors[1], colors[1], colors[1].
                imageView.getDrawable().setColorFilter(colors[Math.min(i, colors.length - 1)], PorterDuff.Mode.SRC_IN);
            }
        }
        View empty = view.findViewById(R.id.color_preview_empty);
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        view.setContentDescription(getContentDescription(view.getContext()));
    }
}
