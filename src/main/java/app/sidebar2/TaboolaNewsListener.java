package app.sidebar2;

import android.view.ViewGroup;

import com.t.slidingmenu.TaboolaNewsView;
import com.taboola.android.listeners.TBLClassicListener;

/**
 * Switches TaboolaNewsView between its failed and loaded states as the classic unit reports
 * results.
 */
public final class TaboolaNewsListener extends TBLClassicListener {
    public final TaboolaNewsView newsView;

    public TaboolaNewsListener(TaboolaNewsView view) {
        newsView = view;
    }

    @Override
    public final void onAdReceiveFail(String message) {
        super.onAdReceiveFail(message);
        TaboolaNewsView view = this.newsView;
        // On failure this is reset to -1, and the container shrinks to wrap content (-2) so the
        // failure view sets its height.
        view.lastRefreshTime = -1;
        ViewGroup.LayoutParams layoutParams = view.newsContainer.getLayoutParams();
        layoutParams.height = -2;
        view.newsContainer.setLayoutParams(layoutParams);
        view.progressBar.setVisibility(8);
        view.scrollView.setVisibility(8);
        view.loadFailView.setVisibility(0);
        // Uses INVISIBLE (4) rather than GONE, so the unit keeps its layout space while hidden.
        view.classicUnit.setVisibility(4);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        TaboolaNewsView view = this.newsView;
        view.progressBar.setVisibility(8);
        view.loadFailView.setVisibility(8);
        view.scrollView.setVisibility(0);
        ViewGroup.LayoutParams layoutParams = view.newsContainer.getLayoutParams();
        // Restores the fixed height that a failure replaced with wrap content.
        layoutParams.height = view.newsHeight;
        view.newsContainer.setLayoutParams(layoutParams);
        view.classicUnit.setVisibility(0);
    }

    @Override
    public final boolean onItemClick(String str, String str2, String str3, boolean z, String str4) {
        return super.onItemClick(str, str2, str3, z, str4);
    }

    @Override
    public final void onEvent(int i, String str) {
        super.onEvent(i, str);
    }

    @Override
    public final void onResize(int i) {
        super.onResize(i);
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
