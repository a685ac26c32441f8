/*
 * Pairs an ItemTouchHelper with its ReorderCallback and exposes that callback, so adapter,
 * dragEnabled and listener can be set afterwards.
 */
package app.reorder;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class ReorderTouchHelper extends ItemTouchHelper {
    public final ReorderCallback callback;

    public ReorderTouchHelper() {
        this(new ReorderCallback());
    }

    /**
     * Chaining lets one new callback reach both super and the field, since nothing can be stored
     * before super runs.
     */
    private ReorderTouchHelper(ReorderCallback reorderCallback) {
        super(reorderCallback);
        this.callback = reorderCallback;
    }
}
