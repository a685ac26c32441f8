package com.t.launcher.widget.flip;

import android.view.View;

import app.reorder.SwapListener;

/**
 * Gives SwapListener access to the sheet, and is the sheet's "add widgets" button: a click opens
 * the edit panel with the widget list, as the list's add button does.
 */
public final class SheetHolder implements SwapListener, View.OnClickListener {
    public final FlipWidgetConfigBottomSheet sheet;

    public SheetHolder(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        FlipWidgetConfigBottomSheet.openEditWidgetTabContainer(sheet);
    }
}
