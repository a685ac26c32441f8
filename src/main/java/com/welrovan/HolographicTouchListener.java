package com.welrovan;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener whose kind picks the target. Kinds 0 (HolographicImageView) and 1
 * (HolographicLinearLayout) redraw the view's state when its pressed state changed; the touch goes
 * on to the view.
 */
public final class HolographicTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public HolographicTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                HolographicImageView image = (HolographicImageView) target;
                if (image.isPressed() != image.pressed) {
                    image.pressed = image.isPressed();
                    image.refreshDrawableState();
                }
                return false;
            }
            case 1: {
                HolographicLinearLayout layout = (HolographicLinearLayout) target;
                if (layout.isPressed() != layout.pressed) {
                    layout.pressed = layout.isPressed();
                    layout.refreshDrawableState();
                }
                return false;
            }
            default:
                return false;
        }
    }
}
