/*
 * Shows a list of WidgetCfgBean entries as tiles with a title, a preview image, and new and prime
 * badges. The preview size for each item comes from a cell width computed once in the constructor,
 * the span count of the grid the adapter is attached to, and the item's span size; the image is
 * then requested through Request.Companion.loadPreview. The items list can be replaced from
 * outside, as WidgetRefreshReceiver does, followed by a data-set change notice.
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

public final class WidgetAdapter extends RecyclerView.Adapter {
    /**
     * Shortest window side minus a 32 dp margin; a 1080 by 2400 window at density 2.75 gives 1080
     * - 88 = 992 px.
     */
    public final int cellSize;
    public final Context context;
    public final int emptyIndex;
    public final String filter;
    /**
     * Set on attach; onBindViewHolder reads its layout manager, so binding depends on the adapter
     * being attached first.
     */
    public RecyclerView recyclerView;
    public ArrayList items;

    public WidgetAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.emptyIndex = -1;
        this.filter = null;
        // The context must be an Activity, since it is cast for the window metrics.
        WindowMetrics metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics((android.app.Activity) context);
        int margin = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
        this.cellSize = Math.min(metrics.getBounds().width(), metrics.getBounds().height()) - margin;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int imageHeight, imageWidth;
        WidgetViewHolder itemHolder = (WidgetViewHolder) holder;
        WidgetCfgBean widget = (WidgetCfgBean) this.items.get(position);
        itemHolder.title.setText(widget.getName());
        String title = Objects.toString(itemHolder.title.getText());
        if (!TextUtils.isEmpty(widget.getPreview())) {
            itemHolder.preview.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = itemHolder.preview.getLayoutParams();
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            int imageHeight2 = (int) (109.3f * Resources.getSystem().getDisplayMetrics().density);
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // Width of one column: with cellSize 992 and a 2-column grid, this is 496.
                int spans = this.cellSize / gridLayoutManager.getSpanCount();
                // Tile width for this item; a 2-span item in that grid gets 992.
                int spanCount = spans * gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
                if (ArrayUtils.contains(EditWidgetConfig.WIDGET_SET_STYLES, widget.getType())) {

                    // Widget-set styles are tall: 1.7 times the width.
                    imageHeight = (int) (spanCount * 1.7f);
                    imageWidth = spanCount;
                } else if (TextUtils.equals("4x3", widget.getSpan())) {
                    // A 4x3 span is 0.8 times the width, so 992 wide gives 793 high.
                    imageHeight = (int) (spanCount * 0.8f);
                    imageWidth = spanCount;
                } else if (widget.getCategory().contains("4x1")) {
                    // A category containing 4x1 gives a strip a third as high: 992 wide becomes
                    // 327.
                    imageHeight = (int) (spanCount * 0.33f);
                    imageWidth = spanCount;
                } else {
                    // other widgets are one span cell high
                    imageWidth = spanCount;
                    imageHeight = spans;
                }
            } else {
                // Outside a grid the preview is a 109.3 dp square.
                imageHeight = imageHeight2;
                imageWidth = imageHeight;
            }
            params.width = imageWidth;
            params.height = imageHeight;
            Request.Companion instance = Request.Companion;
            String preview_name = widget.getPreview_name();
            String preview = widget.getPreview();
            int dimension = 0;
            // Only the Quote category passes a nonzero value, 12 dp, to loadPreview.
            if (TextUtils.equals("Quote", widget.getCategory())) {
                Resources resources = Resources.getSystem();
                dimension = (int) (12 * resources.getDisplayMetrics().density);
            }
            instance.loadPreview(this.context, itemHolder.preview, preview_name, preview, dimension, null);
        } else {
            // Without a preview the image is hidden and no load starts.
            itemHolder.preview.setVisibility(View.GONE);
        }
        itemHolder.newBadge.setVisibility(widget.is_new() ? View.VISIBLE : View.GONE);
        itemHolder.primeBadge.setVisibility(widget.getPrime() ? View.VISIBLE : View.GONE);
        itemHolder.itemView.setOnClickListener(new ActionClickListener(17, this, widget));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WidgetViewHolder(LayoutInflater.from(this.context).inflate(R.layout.grid_view_item_new_2, parent, false));
    }


}
