/*
 * Holds one photo row; the constructor leaves photo null, and the adapter assigns it right after
 * inflation.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo;

    public PhotoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
