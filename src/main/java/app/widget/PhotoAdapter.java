/*
 * RecyclerView adapter that shows each Bitmap in items in the photo ImageView of an inflated item
 * row, and attaches to it a click listener holding the bound position. items and context are
 * assigned from outside; items must be non-null before getItemCount and must hold Bitmaps, or the
 * cast in onBindViewHolder throws.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public Context context;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        photoViewHolder.photo.setImageBitmap((Bitmap) items.get(i));
        ActionClickListener actionClickListener = new ActionClickListener(i, 0, this);
        photoViewHolder.photo.setOnClickListener(actionClickListener);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_photo_layout, viewGroup, false);

        PhotoViewHolder photoViewHolder = new PhotoViewHolder(inflate);
        // The photo view is found once per holder here and then reused on every bind.
        photoViewHolder.photo = inflate.findViewById(R.id.photo);
        return photoViewHolder;
    }
}
