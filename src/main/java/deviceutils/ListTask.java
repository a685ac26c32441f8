package deviceutils;

import android.view.View;

import com.dalnorio.lib.framewidget.AddImageView;

import java.util.List;

/**
 * Runs over a list of views: kind 1 puts a frame's photo slots (AddImageView) back into edit mode
 * after the frame was captured without their hints, and redraws them.
 */
public final class ListTask implements Runnable {
    public final List<?> items;
    public final int kind;

    public ListTask(List<?> items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item instanceof AddImageView) {
                ((AddImageView) item).editMode = true;
            }
            if (item instanceof View) {
                ((View) item).invalidate();
            }
        }
    }
}
