/*
 * Receives WallpaperColorWrap updates for a ColorSectionController. It records state on the
 * controller according to kind, then calls applySeedColor so the controller refreshes.
 */
package com.android.customization.model.color;

import androidx.lifecycle.Observer;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class ColorObserver implements Observer {
    public final int kind;
    public final ColorSectionController owner;

    public ColorObserver(ColorSectionController colorSectionController, int kind) {
        this.kind = kind;
        this.owner = colorSectionController;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        WallpaperColorWrap wallpaperColorWrap = (WallpaperColorWrap) value;
        // Kind 0 stores the new colours as seedColor and marks the controller ready. Any other
        // kind only sets active and ignores the content of the value.
        switch (this.kind) {
            case 0:
                ColorSectionController colorSectionController = this.owner;
                colorSectionController.seedColor = wallpaperColorWrap;
                colorSectionController.ready = true;
                // Called after the fields are set, so applySeedColor sees the updated state.
                colorSectionController.applySeedColor();
                return;
            default:
                ColorSectionController colorSectionController2 = this.owner;
                colorSectionController2.active = true;
                colorSectionController2.applySeedColor();
                return;
        }
    }
}
