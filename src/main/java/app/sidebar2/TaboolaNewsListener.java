/*
 * Applies Taboola classic-unit load results to a TaboolaNewsView, switching it between a failure
 * state and a loaded state by toggling its progress bar, scroll view, fail view and unit and
 * resizing its news container. The other overrides only call the library defaults.
 */
package app.sidebar2;

import android.view.View;
import android.view.ViewGroup;

import com.t.slidingmenu.TaboolaNewsView;
import com.taboola.android.listeners.TBLClassicListener;

public final class TaboolaNewsListener extends TBLClassicListener {
    public final TaboolaNewsView newsView;

    public TaboolaNewsListener(TaboolaNewsView view) {
        newsView = view;
    }

    @Override
    public final void onAdReceiveFail(String message) {
        super.onAdReceiveFail(message);
        TaboolaNewsView view = this.newsView;
        // On failure this is reset to -1, and the container shrinks to wrap content so the
        // failure view sets its height.
        view.lastRefreshTime = -1;
        ViewGroup.LayoutParams layoutParams = view.newsContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setLayoutParams is what requests a new layout pass; changing the height field alone
        // would not.
        view.newsContainer.setLayoutParams(layoutParams);
        view.progressBar.setVisibility(View.GONE);
        view.scrollView.setVisibility(View.GONE);
        view.loadFailView.setVisibility(View.VISIBLE);
        // Uses INVISIBLE rather than GONE, so the unit keeps its layout space while hidden.
        view.classicUnit.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        TaboolaNewsView view = this.newsView;
        view.progressBar.setVisibility(View.GONE);
        view.loadFailView.setVisibility(View.GONE);
        view.scrollView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = view.newsContainer.getLayoutParams();
        // Restores the fixed height kept in newsHeight, undoing the wrap-content set on failure;
        // setLayoutParams again triggers the relayout.
        layoutParams.height = view.newsHeight;
        view.newsContainer.setLayoutParams(layoutParams);
        view.classicUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return super.onItemClick(placementName, itemId, clickUrl, isOrganic, customData);
    }

    @Override
    public final void onEvent(int actionType, String data) {
        super.onEvent(actionType, data);
    }

    @Override
    public final void onResize(int height) {
        super.onResize(height);
    }

    @Override
    public final void onTaboolaWidgetOnTop() {
        super.onTaboolaWidgetOnTop();
    }

    @Override
    public final void onUpdateContentCompleted() {
        super.onUpdateContentCompleted();
    }
}
