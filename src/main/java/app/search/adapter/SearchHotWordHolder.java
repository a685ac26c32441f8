/*
 * Adapter over the hot-word list owned by the SearchActivity. It keeps no copy, so the count and
 * each bind read searchActivity.hotWords directly, and each cell's click goes to an
 * ActionClickListener of kind 19 with this adapter and the holder.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ActionClickListener;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.t.launcher.cool.R;

/**
 * Shows the search screen's hot words, read from searchActivity.hotWords at each bind.
 */
public final class SearchHotWordHolder extends RecyclerView.Adapter<SearchHotWordViewHolder> {
    public final SearchActivity searchActivity;

    public SearchHotWordHolder(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any hot words arrive.
        return searchActivity.hotWords == null ? 0 : searchActivity.hotWords.size();
    }

    @Override
    public SearchHotWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated cell itself.
        return new SearchHotWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHotWordViewHolder holder, int position) {
        holder.textView.setText(((HotWordInfo) searchActivity.hotWords.get(position)).keyword);
        holder.itemView.setOnClickListener(new ActionClickListener(19, this, holder));
    }
}
