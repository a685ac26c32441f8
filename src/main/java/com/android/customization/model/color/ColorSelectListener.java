/*
 * Handles a user choosing a colour tile. The option is toggled in the owner's customOptions list,
 * capped at six entries, and a NoneColorOption replaces all other entries. The listener then
 * records the choice and swaps the active selector after a short delay.
 */
package com.android.customization.model.color;

import android.os.Handler;
import android.view.View;

import com.t.launcher.cool.R;
import grid.ColorSchemeSelector;
import selection.SelectionListener;
import app.widget2.TaskRunner;
import app.wallpaper.WallpaperTile;

import java.util.ArrayList;

public final class ColorSelectListener implements SelectionListener {
    public final ColorSectionController owner;
    public final ColorSchemeSelector callback;

    public ColorSelectListener(ColorSectionController colorSectionController, ColorSchemeSelector selectionHolder) {
        this.owner = colorSectionController;
        this.callback = selectionHolder;
    }

    @Override // selection.SelectionListener
    public final void onSelected(WallpaperTile wallpaperTile) {
        // Choosing the tile already held in the static currentOption does nothing.
        if (ColorSectionController.currentOption != wallpaperTile) {
            ColorOption colorOption = (ColorOption) wallpaperTile;
            ArrayList options = this.owner.customOptions;
            // A NoneColorOption always takes the add path, even if it is already present, so
            // clicking it again can never empty the list.
            if (!options.contains(colorOption) || colorOption instanceof NoneColorOption) {
                // A lone NoneColorOption is removed first, so a real colour replaces it instead of
                // joining it.
                if (options.size() == 1 && (options.get(0) instanceof NoneColorOption)) {
                    options.remove(0);
                }
                if (colorOption instanceof NoneColorOption) {
                    options.clear();
                }
                // At most six colors can be picked at once
                if (options.size() >= 6) {
                    // The limit is checked after the NoneColorOption clearing, so choosing None
                    // never trips it. A rejected selection also leaves currentOption and the
                    // selector unchanged.
                    com.bumptech.glide.e_2.J(this.owner.activity, R.string.icon_section_select_color_limit, 0).show();
                    return;
                }
                options.add(colorOption);
            } else {
                options.remove(colorOption);
                if (options.size() == 0) {
                    // Removing the last option falls back to the owner's defaultScheme, so the
                    // list is never left empty.
                    options.add(this.owner.defaultScheme);
                }
            }
            View view = this.owner.titleView;
            if (view != null && this.owner.customOptions != null) {
                // Runs later on the view's UI thread rather than inside this callback.
                view.post(new androidx.lifecycle.PostedTask(this.owner, 10));
            }
            ColorSectionController.currentOption = colorOption;
            ColorSchemeSelector previousSelector = this.owner.optionSelector;
            ColorSchemeSelector newSelector = this.callback;
            ColorSectionController colorSectionController = this.owner;
            colorSectionController.optionSelector = newSelector;
            Handler handler = new Handler();
            // The swap is handed to TaskRunner 100 ms later with both the new and the previous
            // selector, so it can still work with the selector that was active before this call.
            handler.postDelayed(new TaskRunner(colorSectionController, newSelector, 2, previousSelector), 100L);
        }
    }
}
