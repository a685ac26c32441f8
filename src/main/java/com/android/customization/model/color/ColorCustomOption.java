package com.android.customization.model.color;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashMap;

import scheme.ColorScheme;

/**
 * A user-made icon colour option (source "custom"): foreground and background fills, each a
 * ColorCustomInfo (a plain colour or a gradient).
 */
public final class ColorCustomOption extends ColorOption {
    public final ArrayList<ColorCustomInfo> fgColors = new ArrayList<>();
    public final ArrayList<ColorCustomInfo> bgColors = new ArrayList<>();

    public ColorCustomOption(String title, HashMap overlays, int index) {
        super(title, overlays, false, ColorScheme.TONAL_SPOT, index);
    }

    @Override
    public String getSource() {
        return "custom";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.color_option;
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        return context.getString(R.string.custom_color_tab);
    }

    @Override
    public void bindThumbnailTile(View view) {
        ArrayList<ColorCustomInfo> all = new ArrayList<>(fgColors);
        all.addAll(bgColors);
        for (int i = 0; i < mPreviewColorIds.length && !all.isEmpty(); i++) {
            ImageView imageView = view.findViewById(mPreviewColorIds[i]);
            if (imageView != null && imageView.getDrawable() != null) {
                imageView.getDrawable().setColorFilter(all.get(Math.min(i, all.size() - 1)).colors[0], PorterDuff.Mode.SRC_IN);
            }
        }
        View empty = view.findViewById(R.id.color_preview_empty);
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * One fill: type "color_normal" (colors[0]), "line_gradient" (colors along positions, turned by
     * angle) or "radial_gradient" (centred at xOffset, yOffset of the bounds, radius radial).
     * Stored as JSON with Gson.
     */
    public static final class ColorCustomInfo {
        public String type;
        public int[] colors;
        public float[] positions;
        public float angle;
        public float xOffset = 0.5f;
        public float yOffset = 0.5f;
        public float radial = 1f;

        public ColorCustomInfo(String type, int[] colors) {
            this.type = type;
            this.colors = colors;
        }
    }
}
