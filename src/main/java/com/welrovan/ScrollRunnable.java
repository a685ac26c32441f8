package com.welrovan;

import com.t.launcher.folder.FolderPagedView;

/**
 * Kind 1: a drag that rested at an open folder's edge turns the folder's page towards that edge
 * (Folder.scrollPage: 0 previous, 1 next) and drops at the dragged item's rank on the new page.
 */
public final class ScrollRunnable implements Runnable {
    public final Object owner;
    public final DragState dragObject;
    public final int kind;

    public ScrollRunnable(Object owner, DragState dragObject, int kind) {
        this.owner = owner;
        this.dragObject = dragObject;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        Folder folder = (Folder) owner;
        FolderPagedView pages = folder.folderPages;
        if (pages == null || folder.scrollPage == -1) {
            return;
        }
        int page = pages.getCurrentPage() + (folder.scrollPage == 0 ? -1 : 1);
        folder.scrollPage = -1;
        if (page >= 0 && page < pages.getChildCount()) {
            pages.snapToPage(page);
        }
        folder.dropPosition = folder.dragItemRank;
    }
}
