/*
 * Splits the shared option list into pages. Each page item is a RecyclerView with its own
 * IconBackAdapter for that page index, laid out as a vertical grid with state.columns columns.
 */
package app.iconedit2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class IconPageAdapter extends RecyclerView.Adapter {
    public final IconShapeSection state;

    public final Context context;

    public IconPageAdapter(IconShapeSection state, Context context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Ceiling division of options by page size. Example: 30 options at 12 per page gives 2 + 1
        // = 3 pages; no options gives 0 pages.
        return state.options.size() / (state.columns * state.rows)
                +
                ((state.options.size() % (state.columns * state.rows) > 0) ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconPageViewHolder iconPageViewHolder = (IconPageViewHolder) holder;
        // A new adapter and layout manager are created on every bind, so a recycled page view
        // shows the page for its new position.
        IconBackAdapter adapter = new IconBackAdapter(state, context);
        adapter.page = position;
        iconPageViewHolder.recyclerView.setAdapter(adapter);
        GridLayoutManager layout = new GridLayoutManager(context, state.columns, LinearLayoutManager.VERTICAL, false);
        iconPageViewHolder.recyclerView.setLayoutManager(layout);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.simple_recycleview, parent, false);
        IconPageViewHolder iconPageViewHolder = new IconPageViewHolder(inflate);
        // The cast requires the root of simple_recycleview to be the RecyclerView itself.
        iconPageViewHolder.recyclerView = (RecyclerView) inflate;
        return iconPageViewHolder;
    }


}
