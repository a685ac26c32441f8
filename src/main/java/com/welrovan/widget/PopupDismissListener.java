/*
 * Dismiss listener with an empty body, installed by QuickActionPopup.show.
 */
package com.welrovan.widget;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
