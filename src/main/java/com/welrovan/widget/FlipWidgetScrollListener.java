/*
 * Highlights the indicator dot of the page the flip widget has settled on. The dot's index must
 * match the page's adapter position.
 */
package com.welrovan.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** When the flip widget's pages stop on a page, its dot is shown full and the others dimmed. */
public final class FlipWidgetScrollListener extends RecyclerView.OnScrollListener {
    public final FlipWidgetView widgetView;

    public FlipWidgetScrollListener(FlipWidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a settled list counts, so the dots don't flicker while the list is dragged or
        // settling.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
            return;
        }
        View page = widgetView.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (page == null) {
            return;
        }
        int current = recyclerView.getLayoutManager().getPosition(page);
        for (int i = 0; i < widgetView.indicatorLayout.getChildCount(); i++) {
            // With 3 dots and page 1 current, dot 1 gets alpha 1 and dots 0 and 2 get 0.4.
            widgetView.indicatorLayout.getChildAt(i).setAlpha(i == current ? 1f : 0.4f);
        }
    }
}
