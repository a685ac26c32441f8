/*
 * Receives widget background entries from a Request and hands them to the UI as a ListRefreshTask.
 * Each NodeBean's resources object is cast to WidgetBgBean and given the node's name and preview
 * URL. The converted list is then posted through the container view so that the refresh runs on
 * its UI thread. Local data is always posted, with code 3; network data is posted with code 2 only
 * when its size differs from the current items.
 */
package com.welrovan.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.welrovan.Workspace;

import java.util.ArrayList;

public final class WidgetListCallback implements Request.Callback {
    public final ViewGroup container;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final View anchor;

    public WidgetListCallback(View anchor, RecyclerView recyclerView, Workspace cellLayout, ArrayList items) {
        super();
        // The workspace is kept only to post work to its thread.
        this.container = cellLayout;
        this.items = items;
        this.recyclerView = recyclerView;
        this.anchor = anchor;
    }

    @Override
    public final void onLocalData(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (NodeBean nodeBean : (Iterable<? extends NodeBean>) arrayList) {
            WidgetBgBean widgetBgBean = (WidgetBgBean) nodeBean.getResources();
            widgetBgBean.setName(nodeBean.getName());
            widgetBgBean.setPreviewUrl(nodeBean.getPreview());
            arrayList2.add(widgetBgBean);
        }
        container.post(new ListRefreshTask(items, arrayList2, recyclerView, anchor, 3));
    }

    @Override
    public final void onNetData(ArrayList arrayList) {
        // An equal count is taken to mean nothing changed, so the list is not refreshed.
        if (items.size() == arrayList.size()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        for (NodeBean nodeBean : (Iterable<? extends NodeBean>) arrayList) {
            WidgetBgBean widgetBgBean = (WidgetBgBean) nodeBean.getResources();
            widgetBgBean.setName(nodeBean.getName());
            widgetBgBean.setPreviewUrl(nodeBean.getPreview());
            arrayList2.add(widgetBgBean);
        }
        container.post(new ListRefreshTask(items, arrayList2, recyclerView, anchor, 2));
    }


    @Override
    public final void onFailure(Throwable th) {
        Request.Callback.super.onFailure(th);
    }
}
