/*
 * Shows CardManager's cards as rows with a title and a show/hide icon. The icon and text colour
 * follow each item's shown flag, and a click on the icon goes to a MultiActionClickListener with
 * this adapter, the item and the holder.
 */
package app.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.widgetbox.customview.MultiActionClickListener;
import com.example.search.CardManager;
import com.t.launcher.cool.R;

public final class CardManagerAdapter extends RecyclerView.Adapter {
    public final CardManager cardManager;

    public CardManagerAdapter(CardManager manager) {
        this.cardManager = manager;
    }

    @Override
    public final int getItemCount() {
        return this.cardManager.cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        // Reads the same list CardDragCallback reorders, so positions match after each drag.
        CardItem item = (CardItem) this.cardManager.cards.get(position);
        viewHolder.titleView.setText(item.text);
        // Shown items get the display icon and darker grey text; hidden items get the hide icon
        // and light grey.
        if (item.shown) {
            viewHolder.signView.setImageResource(R.drawable.item_display);
            viewHolder.titleView.setTextColor(Color.parseColor("#ff666666"));
        } else {
            viewHolder.signView.setImageResource(R.drawable.item_hide);
            viewHolder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
        }
        // The listener gets the adapter and holder, so it can update the row after the item
        // changes.
        viewHolder.signView.setOnClickListener(new MultiActionClickListener(this, item, 3, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_manager_item, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        holder.titleView = view.findViewById(R.id.tv);
        holder.signView = view.findViewById(R.id.search_item_sign);
        ImageView settingView = view.findViewById(R.id.search_config_setting);
        return holder;
    }
}
