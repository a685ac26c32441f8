/*
 * Answers a yes/no question lazily for one of two sources, selected by kind. Kind 0 reports
 * whether the first color overlay has the key "preset", loading the options first if needed. Any
 * other kind reports whether the ValueReceiver has not yet handled its value.
 */
package com.android.customization.model.color;

import java.util.function.Supplier;

import app.wallpaper4.ValueReceiver;

public final class PresetCheckSupplier implements Supplier {
    public final int kind;
    public final Object source;

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                BitmapLoader bitmapLoader = ((ColorSectionController) this.source).colorManager;
                // Load the options on first use.
                if (com.bumptech.glide.f.isNullOrEmpty(bitmapLoader.options)) {
                    bitmapLoader.updateOptions(bitmapLoader.loadOptions());
                }
                // With no options, the key defaults to "home_wallpaper", so the answer is false.
                return Boolean.valueOf("preset".equals(bitmapLoader.options.size() > 0 ? ((ColorOverlay) bitmapLoader.options.get(0)).key : "home_wallpaper"));
            default:
                return Boolean.valueOf(!((ValueReceiver) this.source).handled);
        }
    }

    public PresetCheckSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
