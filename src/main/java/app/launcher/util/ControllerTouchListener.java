/*
 * Single-method hook through which a controller receives motion events.
 */
package app.launcher.util;

import android.view.MotionEvent;

public interface ControllerTouchListener {
    boolean onControllerTouchEvent(MotionEvent ev);
}
