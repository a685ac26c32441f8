/*
 * Runs one deferred step on a Folder, chosen by mode. 0 calls reconcileContents; 1 and 2 set the
 * folder or its pages to layer type 0 (LAYER_TYPE_NONE); any other value does the same for the
 * content layout.
 */
package com.welrovan;

public final class FolderRunnable implements Runnable {
    public final int mode;
    public final Folder folder;

    public FolderRunnable(final Folder folder, final int n) {
        mode = n;
        this.folder = folder;
    }

    public final void run() {
        switch (mode) {
            default:
                folder.contentLayout.setLayerType(0, null);
                return;
            case 0:
                folder.reconcileContents();
                return;
            case 1:
                folder.setLayerType(0, null);
                return;
            case 2:
                folder.folderPages.setLayerType(0, null);
                return;
        }
    }
}
