/*
 * Updates a news card's views from Taboola ad callbacks. On failure it shows the error view and
 * shrinks the container; on success it shows the feed and fills the parent. Every other override
 * only delegates to TBLClassicListener.
 */
package ui.quickaction;

import android.view.View;
import android.view.ViewGroup;

import com.taboola.android.listeners.TBLClassicListener;

import app.databinding2.TaboolaNewsBinding;

public final class TaboolaAdListener extends TBLClassicListener {

    public final TaboolaNewsBinding holder;
    public final ViewGroup.LayoutParams containerParams;

    public TaboolaAdListener(TaboolaNewsBinding holder, ViewGroup.LayoutParams containerParams) {
        this.holder = holder;
        this.containerParams = containerParams;
    }

    @Override
    public final void onAdReceiveFail(String reason) {
        super.onAdReceiveFail(reason);
        // Both callbacks change the shared params in place, and setLayoutParams makes taboolaView
        // lay out again with the new height.
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.taboolaView.setLayoutParams(containerParams);
        holder.progressBar.setVisibility(View.GONE);
        holder.taboolaScrollView.setVisibility(View.GONE);
        holder.loadingNewsFail.setVisibility(View.VISIBLE);
        // INVISIBLE keeps taboolaUnit's space in the layout, unlike the views hidden with GONE
        // above.
        holder.taboolaUnit.setVisibility(View.INVISIBLE);
    }
    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        holder.progressBar.setVisibility(View.GONE);
        holder.loadingNewsFail.setVisibility(View.GONE);
        holder.taboolaScrollView.setVisibility(View.VISIBLE);
        // MATCH_PARENT undoes the WRAP_CONTENT set on failure, so a later success restores the
        // full height.
        containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.taboolaView.setLayoutParams(containerParams);
        holder.taboolaUnit.setVisibility(View.VISIBLE);
    }
    @Override
    public final void onResize(int height) {
        super.onResize(height);
    }
    @Override
    public final void onEvent(int eventType, String message) {
        super.onEvent(eventType, message);
    }
    @Override
    public final void onUpdateContentCompleted() {
        super.onUpdateContentCompleted();
    }
    @Override
    public final boolean onItemClick(String organicType, String placementName, String clickUrl, boolean isOrganic, String itemId) {
        return super.onItemClick(organicType, placementName, clickUrl, isOrganic, itemId);
    }
    @Override
    public final void onTaboolaWidgetOnTop() {
        super.onTaboolaWidgetOnTop();
    }
}
