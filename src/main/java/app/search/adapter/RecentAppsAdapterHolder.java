/*
 * Adapter that shows RecentAppItem entries. The row count follows items, rows are inflated from
 * search_app_item with the stored context, and each bind fills the icon and title from the item at
 * that position. It also attaches an ActionClickListener of kind 21 that gets this adapter and the
 * holder.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.model.RecentAppItem;
import app.click.ActionClickListener;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Lists the apps that match the search query. items is replaced whole on each query.
 */
public final class RecentAppsAdapterHolder extends RecyclerView.Adapter<RecentAppViewHolder> {
    public final Context context;
    public ArrayList items = new ArrayList();

    public RecentAppsAdapterHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecentAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentAppViewHolder(LayoutInflater.from(context).inflate(R.layout.search_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentAppViewHolder holder, int position) {
        // items is a raw list, so each entry is cast here; any other type in it throws
        // ClassCastException at bind.
        RecentAppItem item = (RecentAppItem) items.get(position);
        holder.iconView.setImageDrawable(item.icon);
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(new ActionClickListener(21, this, holder));
    }
}
