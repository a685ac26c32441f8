/*
 * Receives folder background entries from a Request and turns each NodeBean into its FolderBgBean.
 * Each bean is given the node's name and preview URL. The resulting list is posted to the folder
 * as a ListRefreshTask so the RecyclerView refreshes on the UI thread. Local results pass 4 and
 * network results pass 5 to the task, and failures go to the interface default.
 */
package app.folder.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.welrovan.Folder;
import com.t.launcher.folder.FolderBgBean;
import com.welrovan.widget.ListRefreshTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class FolderPreviewCallback implements Request.Callback {

    /**
     * The open folder view, held only so refresh tasks can be posted on its message queue.
     */
    public final ViewGroup container;
    public final ArrayList folderItems;
    public final RecyclerView recyclerView;
    public final View anchorView;

    public FolderPreviewCallback(Folder folder, ArrayList folderItems, RecyclerView recyclerView, View anchorView) {

        this.container = folder;
        this.folderItems = folderItems;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onLocalData(ArrayList arrayList) {

        // An empty input still posts a refresh with an empty list. A non-FolderBgBean resource
        // makes the cast throw.
        ArrayList arrayList1 = new ArrayList();

        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {

            NodeBean nodeBean = (NodeBean) iterator.next();
            FolderBgBean folderBgBean = (FolderBgBean) nodeBean.getResources();
            // The node's name and preview URL are set on the resource object itself.
            folderBgBean.setName(nodeBean.getName());
            folderBgBean.setPreviewUrl(nodeBean.getPreview());
            arrayList1.add(folderBgBean);

        }

        container.post(new ListRefreshTask(folderItems, arrayList1, recyclerView, anchorView, 4));

    }

    @Override
    public final void onFailure(Throwable e) {

        // Only the interface default runs; no list refresh is posted.
        Request.Callback.super.onFailure(e);

    }

    @Override
    public final void onNetData(ArrayList arrayList) {

        ArrayList arrayList1 = new ArrayList();

        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {

            NodeBean nodeBean = (NodeBean) iterator.next();
            FolderBgBean folderBgBean = (FolderBgBean) nodeBean.getResources();
            folderBgBean.setName(nodeBean.getName());
            folderBgBean.setPreviewUrl(nodeBean.getPreview());
            arrayList1.add(folderBgBean);

        }

        // Same conversion as the local path; only the final argument differs.
        container.post(new ListRefreshTask(folderItems, arrayList1, recyclerView, anchorView, 5));

    }
}
