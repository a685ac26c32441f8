/*
 * Fills the list in the date selector dialog. Each row shows the entry of CollectionData.dates at
 * its position, and its click goes to an ActionClickListener built from that position, the code 4
 * and this adapter.
 */
package app.widget5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ActionClickListener;

import collection.CollectionData;

import com.collection.dalnorio.CollectionActivity;
import com.t.launcher.cool.R;

public final class DateAdapter extends RecyclerView.Adapter {
    public final CollectionActivity activity;

    public DateAdapter(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_date, parent, false);
        DateViewHolder holder = new DateViewHolder(view);
        // The single text view is cached on the holder so binding only sets text.
        holder.dateText = (TextView) view.findViewById(R.id.date);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder viewHolder = (DateViewHolder) holder;
        viewHolder.dateText.setText((CharSequence) CollectionData.dates.get(position));
        viewHolder.itemView.setOnClickListener(new ActionClickListener(position, 4, this));
    }

    @Override
    public final int getItemCount() {
        // Fixed at ten rows, so CollectionData.dates needs at least ten entries, as in
        // CollectionAdapter.
        return 10;
    }
}
