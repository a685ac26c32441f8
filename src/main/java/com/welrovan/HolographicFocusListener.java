package com.welrovan;

import android.view.View;

/**
 * Focus listener of the holographic views: kind 0 a HolographicImageView, kind 1 a
 * HolographicLinearLayout. A change of focus redraws the view's state.
 */
public final class HolographicFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public HolographicFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 0) {
            HolographicImageView image = (HolographicImageView) target;
            if (image.isFocused() != image.focused) {
                image.focused = image.isFocused();
                image.refreshDrawableState();
            }
        } else {
            HolographicLinearLayout layout = (HolographicLinearLayout) target;
            if (layout.isFocused() != layout.focused) {
                layout.focused = layout.isFocused();
                layout.refreshDrawableState();
            }
        }
    }
}
