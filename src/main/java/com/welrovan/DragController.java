package com.welrovan;

/**
 * Where a drag starts (the workspace, a folder, the drawer, the edit-mode panels): it is told how
 * the drag went. Every callback does nothing unless the source overrides it.
 */
public interface DragController {
    /** Whether items of this source may be dropped elsewhere at all. */
    default boolean canAcceptDrop() {
        return true;
    }

    default void onFlingToDeleteCompleted() {
    }

    default void onDragCancelled() {
    }

    default void onDragExit() {
    }

    /** The drag this source started ended: dropped on target (success) or not, or flung to delete. */
    default void onDropView(android.view.View target, DragState dragState, boolean isFlingToDelete, boolean success) {
    }
}
