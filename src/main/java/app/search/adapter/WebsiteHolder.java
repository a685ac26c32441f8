/*
 * Adapter for WebsiteItem entries that reuses the search_word_item layout. Each bind sets the
 * site's name, makes the icon view visible and loads the icon address into it with Glide, then
 * attaches an ActionClickListener of kind 22 with this adapter and the holder.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ActionClickListener;

import com.bumptech.glide.Glide;
import com.example.search.SearchActivity;
import app.search.model.WebsiteItem;
import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Shows the top sites. items is handed over whole before each notifyDataSetChanged.
 */
public final class WebsiteHolder extends RecyclerView.Adapter<WebsiteViewHolder> {
    public final SearchActivity searchActivity;
    public ArrayList items = new ArrayList();

    public WebsiteHolder(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public int getItemCount() {
        // items is public and can be replaced, so a null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public WebsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebsiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WebsiteViewHolder holder, int position) {
        WebsiteItem item = (WebsiteItem) items.get(position);
        holder.textView.setText(item.name);
        // The icon is forced visible here for every bind. Glide's into() on a recycled holder
        // replaces the earlier load for the same ImageView, so a late image from a previous row
        // does not land in it.
        holder.iconView.setVisibility(View.VISIBLE);
        Glide.with(holder.iconView).load(item.icon).into(holder.iconView);
        holder.itemView.setOnClickListener(new ActionClickListener(22, this, holder));
    }
}
