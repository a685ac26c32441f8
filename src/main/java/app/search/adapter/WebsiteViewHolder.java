package app.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One cell of search_word_item, for a top site: its icon and name.
 */
public final class WebsiteViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView textView;

    public WebsiteViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.search_word_icon);
        textView = view.findViewById(R.id.search_word_text);
    }
}
