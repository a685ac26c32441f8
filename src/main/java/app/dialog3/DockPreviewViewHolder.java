/*
 * Keeps the text view, image view and container of one dock preview cell; DockPreviewAdapter
 * assigns them after inflating.
 */
package app.dialog3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DockPreviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public FrameLayout content;
    public TextView textView;

    public DockPreviewViewHolder(View view) {
        super(view);
    }
}
