/*
 * A text-view tab that offers every key press and key release to KeyHandler first, and uses the
 * standard TextView handling only when KeyHandler reports that it did not consume the key.
 */
package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {

    public AccessibleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyHandler.handleKey(this, keyCode, event) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return KeyHandler.handleKey(this, keyCode, event) ||
                super.onKeyUp(keyCode, event);
    }
}
