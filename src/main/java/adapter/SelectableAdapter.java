/*
 * Binds a media picker's MediaFolder rows. Each row shows the folder name and an image or video
 * count from a plural resource. When the folder has items, the first one is loaded as the cover
 * with Glide. The row at selectedPosition gets a check mark. Each row's click goes to a
 * MultiActionClickListener that holds this adapter, the holder and the folder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.MediaFolder;
import app.gallery.callback.ImageListCallback;
import com.bumptech.glide.Glide;
import com.collection.widgetbox.customview.MultiActionClickListener;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;
import folderpicker.ListItemHolder;

import java.util.ArrayList;

/**
 * A media selector's folder list: one row per folder with its first item, name and count; the
 * folder shown is marked. A tap (MultiActionClickListener type 2) marks the row and tells
 * listener which folder was picked.
 */
public class SelectableAdapter extends RecyclerView.Adapter<ListItemHolder> {
    public final Context context;
    public final ArrayList folders;
    public final boolean isVideo;
    /**
     * Starts at 0, so the first row is checked until it changes; the mark is only read while
     * binding, so a change shows after the rows are notified.
     */
    public int selectedPosition;
    public ImageListCallback listener;

    public SelectableAdapter(Context context, ArrayList folders, boolean isVideo) {
        this.context = context;
        this.folders = folders;
        this.isVideo = isVideo;
    }

    @NonNull
    @Override
    public ListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListItemHolder(LayoutInflater.from(context).inflate(R.layout.selector_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemHolder holder, int position) {
        MediaFolder folder = (MediaFolder) folders.get(position);
        ArrayList images = folder.images;
        // A folder with a null image list counts as empty: its count is 0 and no cover is loaded.
        int count = images == null ? 0 : images.size();
        holder.nameView.setText(folder.name);
        // count is given twice: once to choose the plural form and once as the format argument, so
        // 3 picks the plural form for 3 and fills in 3.
        holder.countView.setText(context.getResources().getQuantityString(
                isVideo ? R.plurals.selector_video_count : R.plurals.selector_image_count, count, count));
        if (count > 0) {
            Image first = (Image) images.get(0);
            // Loads the content uri, or the file path when the uri is null.
            Glide.with(context).load(first.uri != null ? first.uri : first.path).centerCrop().into(holder.coverView);
        }
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is marked or not.
        holder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, holder, 2, folder));
    }

    @Override
    public int getItemCount() {
        // A null folder list shows no rows.
        return folders == null ? 0 : folders.size();
    }
}
