package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A one-time teaching overlay (for example the folder cling) laid over the home screen. view is
 * the bubble it explains, brought to the front with it; while it fades out, dismissing is set and
 * pendingState holds what to restore once it is gone.
 */
public class Cling extends FrameLayout {
    public android.view.View view;
    public Object pendingState;
    public boolean dismissing;

    public Cling(Context context) {
        this(context, null);
    }

    public Cling(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cling(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
