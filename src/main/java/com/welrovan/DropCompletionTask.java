package com.welrovan;

import android.view.View;

/**
 * A folder's drop completion held back while the folder defers drops (Folder.deferredDrop, kind
 * 0): running it finishes the drop with the arguments the folder was given.
 */
public final class DropCompletionTask implements Runnable {
    public final Folder folder;
    public final View target;
    public final DragState dragObject;
    public final boolean isFlingToDelete;
    public final boolean success;
    public final int kind;

    public DropCompletionTask(Folder folder, View target, DragState dragObject, boolean isFlingToDelete,
            boolean success, int kind) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        folder.onDropView(target, dragObject, isFlingToDelete, success);
    }
}
