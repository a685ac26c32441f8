package wallpaper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One entry of a theme section's wallpaper strip: its thumbnail.
 */
public final class SelectionListener extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public SelectionListener(View view) {
        super(view);
        imageView = view.findViewById(R.id.theme_wallpaper_thumb);
    }
}
