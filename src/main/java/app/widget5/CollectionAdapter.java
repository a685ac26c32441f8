/*
 * Binds the static lists in CollectionData to rows of an item_collection list for a
 * CollectionActivity. onCreateViewHolder inflates a row and caches its four views in a
 * CollectionViewHolder, and onBindViewHolder fills them by position from CollectionData.dates and
 * CollectionData.contents. A row's collect icon shows whether its content string is in
 * CollectionData.collectedContents, and the icon's click goes to an ActionClickListener built from
 * the position and holder.
 */
package app.widget5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ActionClickListener;

import collection.CollectionData;

import com.collection.dalnorio.CollectionActivity;
import com.t.launcher.cool.R;

public final class CollectionAdapter extends RecyclerView.Adapter {
    public final CollectionActivity activity;

    public CollectionAdapter(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here, so binding only sets values on the cached fields.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_collection, parent, false);
        CollectionViewHolder holder = new CollectionViewHolder(view);
        holder.dateText = (TextView) view.findViewById(R.id.date_tv);
        holder.contentText = (TextView) view.findViewById(R.id.content_tv);
        holder.photo = (ImageView) view.findViewById(R.id.photo_iv);
        holder.collectButton = (ImageView) view.findViewById(R.id.collect);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
        // Clears any bitmap left from a recycled row, since binding never sets a new one.
        viewHolder.photo.setImageBitmap(null);
        viewHolder.dateText.setText((CharSequence) CollectionData.dates.get(position));
        viewHolder.contentText.setText((CharSequence) CollectionData.contents.get(position));
        if (CollectionData.collectedContents.contains(CollectionData.contents.get(position))) {
            viewHolder.collectButton.setImageResource(R.drawable.ic_collected);
            CollectionData.collectedContents.add((String) CollectionData.contents.get(position));
        } else {
            viewHolder.collectButton.setImageResource(R.drawable.ic_collect);
        }
        viewHolder.collectButton.setOnClickListener(new ActionClickListener(position, viewHolder));
    }

    @Override
    public final int getItemCount() {
        // The count is fixed, so positions 0 to 9 are read from dates and contents, and both lists
        // need at least ten entries.
        return 10;
    }
}
