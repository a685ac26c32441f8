/*
 * Keeps the text view of one hot-word cell, found once when the holder is made so each bind only
 * sets its text.
 */
package app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One cell of search_word_item, for a hot word.
 */
public final class SearchHotWordViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public SearchHotWordViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.search_word_text);
    }
}
