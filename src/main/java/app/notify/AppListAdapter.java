/*
 * Lists the entries of the static PhotoRecord.pathCache as rows with an icon, a path label and a
 * switch. Each switch shows whether the record is in PhotoRecord.selectionHistory, and its click
 * is handed to an ActionClickListener.
 */
package app.notify;

import app.click.ActionClickListener;
import app.launcher.controller.PhotoRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the first row is created, because onCreateViewHolder inflates with it.
     */
    public Context context;

    @Override
    public final int getItemCount() {
        // Row count and positions come from the shared static list, so callers must notify the
        // adapter after changing it.
        return PhotoRecord.pathCache.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        PhotoRecord record = (PhotoRecord) PhotoRecord.pathCache.get(position);
        viewHolder.icon.setImageBitmap(record.bitmap);
        viewHolder.title.setText(record.path);
        // Membership is checked on every bind, so recycled rows show the current selection state.
        boolean isFound = PhotoRecord.selectionHistory.contains(record);
        viewHolder.checkBox.setChecked(isFound);
        // A new listener is set on each bind, which replaces the one left by the row's previous
        // record.
        viewHolder.checkBox.setOnClickListener(new ActionClickListener(18, this, record));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.apps_notification_item, parent, false);
        AppViewHolder holder = new AppViewHolder(itemView);
        holder.checkBox = itemView.findViewById(R.id.checkbox);
        holder.icon = itemView.findViewById(R.id.iv_icon);
        holder.title = itemView.findViewById(R.id.tv_app);
        return holder;
    }
}
