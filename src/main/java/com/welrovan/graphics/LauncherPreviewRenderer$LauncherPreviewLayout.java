/*
 * Preview frame layout that takes all touch input itself.
 */
package com.welrovan.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welrovan.InsettableFrameLayout;

public class LauncherPreviewRenderer$LauncherPreviewLayout extends InsettableFrameLayout {
    public LauncherPreviewRenderer$LauncherPreviewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning true for every event, ACTION_DOWN included, sends each whole gesture to this
        // layout's onTouchEvent, so children receive none of it.
        return true;
    }
}
