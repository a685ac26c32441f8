package folderpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One row of a media selector's folder list: the folder's first picture, its name and count, and
 * the mark of the folder shown.
 */
public class ListItemHolder extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final TextView nameView;
    public final TextView countView;
    public final ImageView checkView;

    public ListItemHolder(View view) {
        super(view);
        coverView = view.findViewById(R.id.folder_cover);
        nameView = view.findViewById(R.id.folder_name);
        countView = view.findViewById(R.id.folder_count);
        checkView = view.findViewById(R.id.folder_check);
    }
}
