package com.android.customization.model.color;

import android.content.Context;
import android.view.View;

import com.t.launcher.cool.R;

import java.util.HashMap;

import keys.ConfigHolder;
import scheme.ColorScheme;

/**
 * A colour option that is not tied to a wallpaper or preset seed (the "None" choice): its source
 * is "none" and its tile shows no colours of its own.
 */
public abstract class BaseColorOption extends ColorOption {
    public final ConfigHolder configHolder;

    public BaseColorOption(String name, HashMap overlays, ColorScheme colorScheme, int index, ConfigHolder configHolder) {
        super(name, overlays, false, colorScheme, index);
        this.configHolder = configHolder;
    }

    @Override
    public String getSource() {
        return "none";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.color_option;
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        return context.getString(R.string.color_option_none);
    }

    @Override
    public void bindThumbnailTile(View view) {
    }
}
