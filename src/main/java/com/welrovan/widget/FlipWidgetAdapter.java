/*
 * Adapter that shows the prebuilt page views of a FlipWidgetView, one per position, each at full
 * width and the widget's maxChildHeight. Because the view type equals the position,
 * onCreateViewHolder receives the index and hands out that exact page view. Holders are therefore
 * never reused across positions.
 */
package com.welrovan.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipWidgetAdapter extends RecyclerView.Adapter {
    public final FlipWidgetView widget;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        View view = ((ItemViewHolder) viewHolder).itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Re-applies the height on every bind so pages follow the current maxChildHeight; the -1
        // width is MATCH_PARENT.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(-1, FlipWidgetAdapter.this.widget.maxChildHeight);
        }
        layoutParams.height = FlipWidgetAdapter.this.widget.maxChildHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, FlipWidgetAdapter.this.widget.maxChildHeight);
        View view = (View) widget.pageViews.get(i);
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }

    public FlipWidgetAdapter(FlipWidgetView flipWidgetView) {
        super();
        this.widget = flipWidgetView;
    }

    @Override
    public final int getItemCount() {
        return this.widget.pageViews.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return i;
    }
}
