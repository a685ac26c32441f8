/*
 * Shows widget configurations as preview cells in a RecyclerView. The constructor measures the
 * current window once to get a base cell size. onCreateViewHolder picks one item layout per
 * adapter from spanType. onBindViewHolder sizes each preview from the attached grid's span count
 * and span lookup, loads the preview image, toggles the badges and installs a click handler.
 * Binding reads the RecyclerView stored in onAttachedToRecyclerView, so attachment must come
 * first.
 */
package app.widget5;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import app.click.ActionClickListener;
import app.dispatch3.EditWidgetConfig;
import app.jalraro.util.ArrayUtils;
import com.lib.request.Request;
import com.t.launcher.cool.R;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

import java.util.ArrayList;
import java.util.Objects;

public final class WidgetAdapter2 extends RecyclerView.Adapter {
    public final ArrayList items;
    public final Context context;
    /**
     * Stored at construction and not read anywhere in this adapter.
     */
    public final int mode;
    public final String spanType;
    public final int itemSize;
    public RecyclerView recyclerView;

    public WidgetAdapter2(ArrayList arrayList, Context context, int mode, String spanType) {
        this.items = arrayList;
        this.context = context;
        this.mode = mode;
        this.spanType = spanType;
        // The context is cast to Activity, so any non-activity context throws ClassCastException
        // here.
        WindowMetrics computeCurrentWindowMetrics = WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics((android.app.Activity) context);
        int width = computeCurrentWindowMetrics.getBounds().width();
        int height = computeCurrentWindowMetrics.getBounds().height();
        float f = Resources.getSystem().getDisplayMetrics().density;
        // Takes the shorter window side minus 32dp. For example, a 1080x2340 window at density
        // 2.75 gives 1080 minus 88, which is 992 px.
        this.itemSize = Math.min(width, height) - ((int) (32 * f));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // RecyclerView calls this before binding any item, and onBindViewHolder reads the layout
        // manager through this field.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WidgetViewHolder2 widgetViewHolder2 = (WidgetViewHolder2) viewHolder;
        WidgetCfgBean widgetCfgBean = (WidgetCfgBean) this.items.get(i);
        widgetViewHolder2.titleView.setText(widgetCfgBean.getName());
        Objects.toString(widgetViewHolder2.titleView.getText());
        ViewGroup.LayoutParams layoutParams = widgetViewHolder2.imageView.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        float density = Resources.getSystem().getDisplayMetrics().density;
        int itemHeight;
        // The 109.3dp width is kept only when the layout manager is not a grid.
        int itemWidth = (int) (109.3f * density);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            // Height defaults to one span cell; known styles and spans scale it from the width.
            itemHeight = this.itemSize / spanCount;
            // The width scales with the item's span size. For example, itemSize 992 with 2 spans
            // and span size 2 gives a width of 992 and a default height of 496.
            itemWidth = (this.itemSize / spanCount) * gridLayoutManager.getSpanSizeLookup().getSpanSize(i);
            // The checks run in order and the first match wins. A type in WIDGET_SET_STYLES is
            // tried first, then a category containing "4x1", then span "4x3" or "4x2". With width
            // 992, these give heights of 1686, 327, 793 and 476.
            if (ArrayUtils.contains(EditWidgetConfig.WIDGET_SET_STYLES, widgetCfgBean.getType())) {
                itemHeight = (int) (itemWidth * 1.7f);
            } else if (widgetCfgBean.getCategory().contains("4x1")) {
                itemHeight = (int) (itemWidth * 0.33f);
            } else if (TextUtils.equals("4x3", widgetCfgBean.getSpan())) {
                itemHeight = (int) (itemWidth * 0.8f);
            } else if (TextUtils.equals("4x2", widgetCfgBean.getSpan())) {
                itemHeight = (int) (itemWidth * 0.48f);
            }
        } else {
            // Without a grid, the cell is a square of the fixed default width.
            itemHeight = itemWidth;
        }
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        String preview_name = widgetCfgBean.getPreview_name();
        String preview = widgetCfgBean.getPreview();
        boolean equals = TextUtils.equals("Quote", widgetCfgBean.getCategory());
        int cornerRadius = 0;
        if (equals) {
            float f = Resources.getSystem().getDisplayMetrics().density;
            // Only the "Quote" category gets 12dp rounded corners; every other preview is loaded
            // with radius 0.
            cornerRadius = (int) (12 * f);
        }
        Request.Companion.loadPreview(this.context, widgetViewHolder2.imageView, preview_name, preview, cornerRadius, null);
        // 0 is View.VISIBLE and 8 is View.GONE, so a gone badge takes no layout space.
        int newVisibility = widgetCfgBean.is_new() ? 0 : 8;
        widgetViewHolder2.isNewBadge.setVisibility(newVisibility);
        int primeVisibility = !widgetCfgBean.getPrime() ? 8 : 0;
        widgetViewHolder2.isPrimeBadge.setVisibility(primeVisibility);
        widgetViewHolder2.itemView.setOnClickListener(new ActionClickListener(16, this, widgetCfgBean));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The choice depends only on spanType, which is fixed for the adapter, so every cell in
        // one list shares a layout. The viewType argument i is ignored.
        if (TextUtils.equals(this.spanType, "4x2")) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_4x2_new, viewGroup, false);
        } else if (TextUtils.equals(this.spanType, "4x3")) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_4x3_new, viewGroup, false);
        } else if (TextUtils.equals(this.spanType, "4x6")) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_new_2, viewGroup, false);
        } else if (TextUtils.equals(this.spanType, "4x1")) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_4x1, viewGroup, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_new, viewGroup, false);
        }
        return new WidgetViewHolder2(view);
    }
}
