/*
 * A color option tile that paints its preview swatches from the color array of a ColorPreview.
 * bindThumbnailTile tints each ImageView listed in mPreviewColorIds and pads it according to
 * whether the tile is activated. It then hides the empty-state image and sets a content
 * description, the same string that getContentDescription returns. The ColorScheme and the other
 * constructor values go to the ColorOption superclass.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import java.util.HashMap;

import scheme.ColorScheme;
import app.launcher.ColorPreview;

public final class ColorSeedTile extends ColorOption {
    /**
     * Holds the ColorPreview passed as the last constructor argument; its colors tint the
     * swatches.
     */
    public final ColorPreview colorScheme;
    public final String source;

    public ColorSeedTile(HashMap hashMap, boolean isDefault, String source, ColorScheme colorScheme, int index, ColorPreview preview) {
        super(null, hashMap, isDefault, colorScheme, index);
        this.source = source;
        this.colorScheme = preview;
    }

    @Override
    public final void bindThumbnailTile(View view) {
        Resources resources = view.getContext().getResources();
        ColorPreview preview = this.colorScheme;
        preview.getClass();
        int uiMode = resources.getConfiguration().uiMode;
        // Activated tiles use the selected padding, so the swatches change size as selection
        // changes.
        int dimensionPixelSize = resources.getDimensionPixelSize(view.isActivated() ? R.dimen.color_seed_option_tile_padding_selected : R.dimen.color_seed_option_tile_padding);
        int i = 0;
        while (true) {
            int[] previewColorIds = this.mPreviewColorIds;
            if (i < previewColorIds.length) {
                Drawable drawable = null;
                int color;
                ImageView imageView = (ImageView) view.findViewById(previewColorIds[i]);
                // Custom color tiles show the first, fourth and third colors.
                if (view.getContext().getResources().getBoolean(R.bool.load_custom_color)) {
                    // In custom mode, index 1 reads colors[3] and every index from 2 up reads
                    // colors[2], so colors needs at least four entries.
                    if (i == 0) {
                        drawable = imageView.getDrawable();
                        color = preview.colors[0];
                    } else if (i == 1) {
                        drawable = imageView.getDrawable();
                        color = preview.colors[3];
                    } else {
                        drawable = imageView.getDrawable();
                        color = preview.colors[2];
                    }
                } else {
                    // Otherwise swatch i reads colors[i], so colors needs at least as many entries
                    // as the id array.
                    drawable = imageView.getDrawable();
                    color = preview.colors[i];
                }
                // SRC_IN keeps the drawable's shape and replaces its color; every listed ImageView
                // must have a drawable.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                i++;
            } else {
                // The empty-state image is optional in the layout and is hidden when present.
                ImageView imageView2 = (ImageView) view.findViewById(R.id.color_preview_empty);
                if (imageView2 != null) {
                    imageView2.setVisibility(8);
                }
                view.setContentDescription(view.getContext().getString(R.string.wallpaper_color_title));
                return;
            }
        }
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        return context.getString(R.string.wallpaper_color_title);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.color_option;
    }

    @Override
    public final String getSource() {
        return this.source;
    }
}
