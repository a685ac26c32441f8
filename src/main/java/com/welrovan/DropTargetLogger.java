/*
 * Tracks how many drags have entered this target and logs an error under the tag "DropTarget" when
 * the count breaks the expected pattern. enterDrag expects the count to be 1 after it increments,
 * and exitDrag expects it to be 0 after it decrements. onDragEnter and onDragExit only check that
 * the count is 0 and do not change it.
 */
package com.welrovan;

import android.content.Context;
import android.util.Log;

public final class DropTargetLogger implements DropTarget {
    /**
     * Balanced enterDrag and exitDrag calls keep this at 0 between drags.
     */
    public int dragEnterCount = 0;

    /**
     * The listener is added only once, when the target is built, so a drag controller created
     * later never learns about this target.
     */
    public DropTargetLogger(Context context) {
        Launcher activity = (Launcher) context;
        // context must be a Launcher or the cast throws. The listener is registered
        // only if a drag controller already exists.
        if (activity.getDragController() != null) {
            activity.getDragController().addDragListener(this);
        }
    }

    /**
     * Two enterDrag calls without an exitDrag between them take the count to 2 and log.
     */
    public final void enterDrag() {
        ++this.dragEnterCount;
        int count = this.dragEnterCount;
        if (count != 1) {
            String log = "onDragEnter: Drag contract violated: " + this.dragEnterCount;
            Log.e("DropTarget", log);
        }
    }

    public final void exitDrag() {
        --this.dragEnterCount;
        int count = this.dragEnterCount;
        if (count != 0) {
            String log = "onDragExit: Drag contract violated: " + this.dragEnterCount;
            Log.e("DropTarget", log);
        }
    }

    /**
     * Logs whenever an enterDrag call is still outstanding, since this callback leaves the count
     * unchanged.
     */
    @Override
    public final void onDragEnter(DragController dragController, Object dragInfo) {
        int count = this.dragEnterCount;
        if (count != 0) {
            String log = "onDragEnter: Drag contract violated: " + this.dragEnterCount;
            Log.e("DropTarget", log);
        }
    }

    @Override
    public final void onDragExit() {
        int count = this.dragEnterCount;
        if (count != 0) {
            String log = "onDragExit: Drag contract violated: " + this.dragEnterCount;
            Log.e("DropTarget", log);
        }
    }
}
