/*
 * Click handler that, on any tap of its view, opens the held sheet's edit-widget tab container.
 */
package com.t.launcher.widget.flip;

import android.view.View;

public final class AddButtonClickListener implements View.OnClickListener {
    public final FlipWidgetConfigBottomSheet sheet;

    public AddButtonClickListener(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        FlipWidgetConfigBottomSheet.openEditWidgetTabContainer(sheet);
    }
}
