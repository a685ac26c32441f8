package com.t.launcher.widget.flip;

import app.reorder.SwapListener;

/**
 * Gives SwapListener access to the sheet. It declares no methods of its own.
 */
public final class SheetHolder implements SwapListener {
    public final FlipWidgetConfigBottomSheet sheet;

    public SheetHolder(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }
}
