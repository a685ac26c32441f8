/*
 * Handles a tap on a wallpaper item by preparing the picker's shared apply options and opening
 * that wallpaper's preview. It takes the picker state from the controller's activity, turns its
 * apply options on, records whether this item was the selected one, and starts the preview from
 * the state's own activity with request code 2.
 */
package app.wallpaper2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import callback.ClickCallback;
import app.wallpaper4.ApplyOptions;
import app.wallpaper4.PickerState;

public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperSectionController controller;
    public final WallpaperInfo wallpaperInfo;
    public final ClickCallback callback;
    public final boolean selected;

    public WallpaperClickListener(
            WallpaperSectionController controller,
            WallpaperInfo wallpaperInfo,
            boolean selected,
            ClickCallback callback) {
        this.controller = controller;
        this.wallpaperInfo = wallpaperInfo;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Assumes controller.activity is a CustomizationPickerActivity; any other type throws
        // ClassCastException here.
        PickerState state = ((CustomizationPickerActivity) this.controller.activity).pickerState;
        // The options object lives in the shared picker state and is changed in place, so each
        // click overwrites what the previous click wrote.
        ApplyOptions options = state.applyOptions;
        options.enabled = true;
        options.selected = selected;
        FragmentActivity activity = state.activity;
        this.wallpaperInfo.startPreviewActivity(activity, options, 2);
        // The callback is only dereferenced, so a null callback throws NullPointerException here;
        // no method of it is invoked.
        this.callback.getClass();
    }
}
