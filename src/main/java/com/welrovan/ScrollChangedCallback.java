package com.welrovan;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Kind 0: something in the window scrolled, so the drawer's scrim (target) draws its blurred
 * wallpaper again for the new position.
 */
public final class ScrollChangedCallback implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final View target;

    public ScrollChangedCallback(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChanged() {
        if (kind == 0) {
            target.invalidate();
        }
    }
}
