/*
 * Turns each NodeBean's resources into a WidgetBgBean given the node's name and preview URL. It
 * then posts a ListRefreshTask to the workspace so the RecyclerView is updated on the UI thread.
 * Local data always triggers a refresh with mode 0. Network data triggers one with mode 1 only
 * when its count differs from the current items.
 */
package com.welrovan.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.welrovan.Workspace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 请求回调：将节点数据转换为组件背景数据并刷新列表
 */
public final class WidgetListCallback2 implements Request.Callback {
    public final ArrayList items;
    public final RecyclerView recycler;
    public final View anchor;
    public final ViewGroup workspace;

    public WidgetListCallback2(View view, RecyclerView recycler, Workspace workspace, ArrayList items) {
        this.workspace = workspace;
        this.items = items;
        this.recycler = recycler;
        this.anchor = view;
    }

    @Override
    public void onLocalData(ArrayList list) {
        //最新界面数据
        ArrayList dx = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            NodeBean b = (NodeBean) iterator.next();
            // The cast requires every node's resources to be a WidgetBgBean; anything else throws
            // ClassCastException.
            WidgetBgBean resources = (WidgetBgBean) b.getResources();
            resources.setName(b.getName());
            resources.setPreviewUrl(b.getPreview());
            dx.add(resources);
        }

        workspace.post(new ListRefreshTask(items, dx, this.recycler, this.anchor, 0));
    }

    @Override
    public void onNetData(ArrayList list) {
        ArrayList oldItems = this.items;
        //数量无变化时不刷新，继续使用本地数据
        if (oldItems.size() != list.size()) {
            //最新界面数据
            ArrayList newItems = new ArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                NodeBean src = (NodeBean) iterator.next();
                WidgetBgBean resources = (WidgetBgBean) src.getResources();
                resources.setName(src.getName());
                resources.setPreviewUrl(src.getPreview());
                newItems.add(resources);
            }

            // The new list is handed over together with the old one, which is the shared items
            // list passed in.
            workspace.post(new ListRefreshTask(oldItems, newItems, this.recycler, this.anchor, 1));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Failures go to the interface's default handling with no extra work here.
        Request.Callback.super.onFailure(e);
    }
}
