package app.gallery.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the kind given: kind 4 (the sidebar window's content) consumes every touch,
 * so it never reaches the views behind; other kinds let touches through.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return kind == 4;
    }
}
