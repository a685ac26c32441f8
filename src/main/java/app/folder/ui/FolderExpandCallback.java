/*
 * Receives folder expand-background entries from a Request and turns each NodeBean into its
 * FolderExpandBgBean. Each bean is given the node's name and preview URL. The list is then handed
 * to a ListRefreshTask that is posted to the workspace. Local and network results follow the same
 * conversion but build the task with different constructors, and failures go to the interface's
 * default handling.
 */
package app.folder.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.welrovan.Workspace;
import com.t.launcher.folder.FolderExpandBgBean;
import com.welrovan.widget.ListRefreshTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class FolderExpandCallback implements Request.Callback {

    /**
     * The workspace, used only to post the refresh through its message queue so the list update
     * runs on the UI thread.
     */
    public final ViewGroup container;
    public final ArrayList folderItems;
    public final View anchorView;
    public final RecyclerView recyclerViewTrash;

    public FolderExpandCallback(View anchorView, RecyclerView recyclerView, Workspace workspace, ArrayList folderItems) {

        this.container = workspace;
        this.folderItems = folderItems;
        this.anchorView = anchorView;
        this.recyclerViewTrash = recyclerView;

    }

    @Override
    public final void onLocalData(ArrayList arrayList) {

        // An empty input still posts a refresh with an empty list. A node whose resources are not
        // a FolderExpandBgBean makes the cast throw.
        ArrayList items = new ArrayList();

        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {

            NodeBean nodeBean = (NodeBean) iterator.next();
            FolderExpandBgBean expandBgBean = (FolderExpandBgBean) nodeBean.getResources();
            // Name and preview are written onto the object getResources returned, not onto a new
            // copy made here.
            expandBgBean.setName(nodeBean.getName());
            expandBgBean.setPreviewUrl(nodeBean.getPreview());
            items.add(expandBgBean);

        }

        // The local path passes anchorView before the RecyclerView and gives no numeric argument.
        container.post(new ListRefreshTask(folderItems, items, anchorView, recyclerViewTrash));

    }

    @Override
    public final void onFailure(Throwable e) {

        // Nothing beyond the interface default is done, so no refresh is posted on failure.
        Request.Callback.super.onFailure(e);

    }

    @Override
    public final void onNetData(ArrayList arrayList) {

        ArrayList items = new ArrayList();

        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {

            NodeBean nodeBean = (NodeBean) iterator.next();
            FolderExpandBgBean expandBgBean = (FolderExpandBgBean) nodeBean.getResources();
            expandBgBean.setName(nodeBean.getName());
            expandBgBean.setPreviewUrl(nodeBean.getPreview());
            items.add(expandBgBean);

        }

        // The network path uses the five-argument constructor with 7, unlike the local path above.
        container.post(new ListRefreshTask(folderItems, items, recyclerViewTrash, anchorView, 7));

    }

}
