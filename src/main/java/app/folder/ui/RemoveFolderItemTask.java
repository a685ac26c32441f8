/*
 * Moves one folder item view into a page of a FolderPagedView when run. It drops the child from
 * the view's pending actions and restores its horizontal translation. It then detaches the child
 * from the CellLayout two levels above it and hands it, with its tag as the ItemInfo, to
 * placeItemInPage for pageIndex.
 */
package app.folder.ui;

import android.view.View;

import com.welrovan.CellLayout;
import com.welrovan.ItemInfo;
import com.t.launcher.folder.FolderPagedView;

public final class RemoveFolderItemTask implements Runnable {

    public final FolderPagedView pagedView;
    public final View child;
    public final float translationX;
    public final int pageIndex;

    public RemoveFolderItemTask(FolderPagedView pagedView, View child, float translationX, int pageIndex) {

        this.pagedView = pagedView;
        this.child = child;
        this.translationX = translationX;
        this.pageIndex = pageIndex;

    }

    @Override
    public final void run() {

        FolderPagedView pagedView = this.pagedView;

        pagedView.pendingActions.remove(child);
        child.setTranslationX(translationX);

        // The cast assumes the child's grandparent is a CellLayout; otherwise it throws. A child
        // with no parent fails here too.
        CellLayout cellLayout = (CellLayout) child.getParent().getParent();

        // The child is detached from its old CellLayout before it is handed to placeItemInPage.
        cellLayout.removeView(child);
        pagedView.placeItemInPage(child, (ItemInfo) child.getTag(), pageIndex);

    }

}
