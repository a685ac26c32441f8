/*
 * Holds the views of one image preview row: the item frame, the thumbnail, and the close and edit
 * buttons. ImagePreviewAdapter fills these in when it binds a row.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ImagePreviewHolder extends RecyclerView.ViewHolder {
    public final ImageView closeButton;
    public final ImageView editButton;
    public final ImageView imageView;
    public final FrameLayout itemLayout;

    /**
     * Looks up each child view once, when the holder is created, so binding doesn't repeat the
     * lookups.
     */
    public ImagePreviewHolder(@NonNull View view) {
        super(view);
        this.itemLayout = (FrameLayout) view.findViewById(R.id.item);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.closeButton = (ImageView) view.findViewById(R.id.close);
        this.editButton = (ImageView) view.findViewById(R.id.edit);
    }
}
