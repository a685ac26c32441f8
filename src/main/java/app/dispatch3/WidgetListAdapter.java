/*
 * Sizes each widget preview from its config's widgetSize string, then binds that config to a
 * WidgetWrapView along with the activity, its viewModel and widgetId. Both the items and the count
 * come from the activity's items list, so the adapter shows whatever that list holds at bind time.
 */
package app.dispatch3;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.WidgetWrapView;
import com.t.launcher.cool.R;

public final class WidgetListAdapter
        extends RecyclerView.Adapter<WidgetViewHolder> {
    public final EditActivity activity;

    @Override
    public final WidgetViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        WidgetWrapView widgetWrapView = (WidgetWrapView) this.activity.getLayoutInflater().inflate(R.layout.edit_widget_wrap_view, viewGroup, false);
        WidgetViewHolder widgetViewHolder = new WidgetViewHolder(widgetWrapView);
        widgetViewHolder.widgetView = widgetWrapView;
        return widgetViewHolder;
    }

    @Override
    public final void onBindViewHolder(WidgetViewHolder widgetViewHolder, int position) {
        WidgetWrapView widgetWrapView = widgetViewHolder.widgetView;
        ViewGroup.LayoutParams layoutParams = widgetWrapView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        // Traced: "4x2", "4x3" and "4x1" all reach the shared block below with width dp_372 and
        // height dp_240. Any other size gets dp_232 by dp_240, or dp_350 by dp_560 for "4x6".
        boolean is4x2 = TextUtils.equals(((EditWidgetConfig) this.activity.items.get(position)).widgetSize, "4x2");
        int widthDimen = R.dimen.dp_372;
        if (!is4x2) {
            // Each nested test is negated, so falling through all three means the size is none of
            // 4x2, 4x3 or 4x1.
            if (!TextUtils.equals(((EditWidgetConfig) this.activity.items.get(position)).widgetSize, "4x3")) {
                if (!TextUtils.equals(((EditWidgetConfig) this.activity.items.get(position)).widgetSize, "4x1")) {
                    layoutParams.width = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_232);
                    layoutParams.height = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_240);
                    if (TextUtils.equals(((EditWidgetConfig) this.activity.items.get(position)).widgetSize, "4x6")) {
                        layoutParams.width = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_350);
                        layoutParams.height = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_560);
                    }
                    widgetWrapView.bindConfig((EditWidgetConfig) this.activity.items.get(position), this.activity, this.activity.viewModel, this.activity.widgetId);
                    // This path returns here so the shared sizing block below is skipped.
                    return;
                }
                widthDimen = R.dimen.dp_372;
            }
        }
        // widthDimen is dp_372 on every path that reaches this line.
        layoutParams.width = this.activity.getResources().getDimensionPixelSize(widthDimen);
        layoutParams.height = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_240);
        if (TextUtils.equals(((EditWidgetConfig) this.activity.items.get(position)).widgetSize, "4x6")) {
            layoutParams.width = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_350);
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_560);
        }
        widgetWrapView.bindConfig((EditWidgetConfig) this.activity.items.get(position), this.activity, this.activity.viewModel, this.activity.widgetId);
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    public WidgetListAdapter(EditActivity editActivity) {

        this.activity = editActivity;
    }

}
