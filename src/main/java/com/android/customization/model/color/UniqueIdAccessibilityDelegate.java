/*
 * Accessibility delegate that adds a fixed unique id to a view's node info, which lets
 * accessibility tools identify the view. Below API 33 the node info is left exactly as the default
 * delegate builds it.
 */
package com.android.customization.model.color;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class UniqueIdAccessibilityDelegate extends View.AccessibilityDelegate {
    public final String uniqueId;

    public UniqueIdAccessibilityDelegate(String uniqueId) {
        super();
        this.uniqueId = uniqueId;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // setUniqueId exists only from API 33, so this check avoids calling a missing method on
        // older releases.
        if (Build.VERSION.SDK_INT >= 33) {
            accessibilityNodeInfo.setUniqueId(this.uniqueId);
        }
    }
}
