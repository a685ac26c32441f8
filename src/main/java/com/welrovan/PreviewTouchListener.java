package com.welrovan;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 0: an icon in a folder's preview dims while it is pressed; the touch still goes on to the
 * click listener.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final Object host;
    public final int kind;

    public PreviewTouchListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
