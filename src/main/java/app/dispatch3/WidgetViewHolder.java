/*
 * Holds the WidgetWrapView that WidgetListAdapter assigns right after construction; it is the same
 * view passed to the superclass as itemView.
 */
package app.dispatch3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.widgets.WidgetWrapView;

public final class WidgetViewHolder
        extends RecyclerView.ViewHolder {
    public WidgetWrapView widgetView;

    public WidgetViewHolder(View view) {
        super(view);
    }
}
