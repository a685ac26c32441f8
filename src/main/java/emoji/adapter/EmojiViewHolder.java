/*
 * Looks up and keeps the emoji row's views so that binding does not repeat the findViewById calls.
 */
package emoji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class EmojiViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView emojiImage;
    public final ImageView playImage;
    public final ImageView downloadImage;

    /**
     * The view must come from a layout holding the emoji, play and download ids, since
     * findViewById leaves any field whose id is absent null.
     */
    public EmojiViewHolder(View view) {
        super(view);
        // The whole row view is kept as root, which the adapter uses as the click target.
        this.root = view;
        this.emojiImage = (ImageView) view.findViewById(R.id.emoji);
        this.playImage = (ImageView) view.findViewById(R.id.play);
        this.downloadImage = (ImageView) view.findViewById(R.id.download);
        RelativeLayout progressbg = (RelativeLayout) view.findViewById(R.id.progress_bg);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
    }
}
