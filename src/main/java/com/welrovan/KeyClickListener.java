/*
 * Moves the focus with the arrow keys. For kind 1 only, each key-down of a D-pad direction asks
 * the view for the next focusable view in that direction and gives it the focus.
 */
package com.welrovan;

import android.view.KeyEvent;
import android.view.View;

/** Kind 1: the arrow keys move the focus between the icons of an open folder. */
public final class KeyClickListener implements View.OnKeyListener {
    public final int kind;

    public KeyClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false passes on every other kind, every key-up and every key that is not an
        // arrow, so other handlers can take them.
        if (kind != 1 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        View next = v.focusSearch(direction);
        // The key counts as handled only when a target was found and actually took the focus.
        return next != null && next.requestFocus(direction);
    }
}
