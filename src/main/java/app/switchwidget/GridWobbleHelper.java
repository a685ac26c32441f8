package app.switchwidget;

import com.t.switchwidget.util.DraggableGridView;

/**
 * Carries the switch grid to the task that sets its cells wobbling (app.sidebar2.TaskRunnable
 * kind 8: the cells' old animations cleared, then one shared wobble started on every cell).
 */
public final class GridWobbleHelper {
    public final DraggableGridView gridView;

    public GridWobbleHelper(DraggableGridView gridView) {
        this.gridView = gridView;
    }
}
