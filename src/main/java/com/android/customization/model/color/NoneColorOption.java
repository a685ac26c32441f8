/*
 * Colour option that stands for no themed colour. It counts as active when themed icons are off,
 * and its thumbnail blanks the preview swatches and shows an empty-colour icon instead.
 */
package com.android.customization.model.color;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;
import scheme.ColorScheme;
import keys.ConfigHolder;
import app.launcher.LauncherHelper;
import app.wallpaper.SettingsSource;

import java.util.HashMap;

public final class NoneColorOption extends BaseColorOption {
    public NoneColorOption(String name, HashMap overlays, ColorScheme colorScheme, int index, ConfigHolder configHolder) {
        super(name, overlays, colorScheme, index, configHolder);
    }

    @Override
    public final boolean isActive(SettingsSource settingsSource) {
        // settingsSource must be a BitmapLoader, because its context is used to reach
        // LauncherHelper.
        return !LauncherHelper.getInstance(((BitmapLoader) settingsSource).context).isThemedIconEnabled();
    }

    @Override
    public final void bindThumbnailTile(View view) {
        int i = 0;
        while (true) {
            int[] previewColorIds = this.mPreviewColorIds;
            if (i < previewColorIds.length) {
                ((ImageView) view.findViewById(previewColorIds[i])).getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_IN);
                i++;
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.color_preview_empty);
                // The empty icon is optional in the layout. When present, it is made visible (0 is
                // View.VISIBLE) and given the none drawable.
                if (imageView != null) {
                    imageView.setVisibility(0);
                    imageView.setImageResource(R.drawable.ic_color_none_empty);
                    return;
                }
                return;
            }
        }
    }
}
