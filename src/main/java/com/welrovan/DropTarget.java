package com.welrovan;

/**
 * A view or object that hears about drags: when one starts or ends anywhere (as a drag listener)
 * and when it enters or leaves this target. Every callback does nothing unless the target
 * overrides it.
 */
public interface DropTarget {
    default void onDragStart(DragController source, Object dragInfo) {
    }

    default void onDragEnd() {
    }

    default void onDragEnter(DragController source, Object dragInfo) {
    }

    default void onDragExit() {
    }

    /** Binds the target to the source of the drag it will take. */
    default void configure(DragController source, Object dragInfo) {
    }

    /** The target is no longer used and drops what it holds. */
    default void onRecycle() {
    }
}
