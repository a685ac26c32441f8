package wallpaper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.ImageClickListener;
import app.wallpaper2.ThemeSection;
import com.bumptech.glide.Glide;
import com.t.launcher.cool.R;

/**
 * A theme section's wallpaper strip: one thumbnail per wallpaper of the theme, the last entry
 * opening the list of apps that offer wallpapers. A tap (ImageClickListener type 3) shows the
 * wallpaper in the section's preview.
 */
public final class SpinnerPopup extends RecyclerView.Adapter<SelectionListener> {
    public final ThemeSection themeSection;

    public SpinnerPopup(ThemeSection themeSection) {
        this.themeSection = themeSection;
    }

    @NonNull
    @Override
    public SelectionListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectionListener(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_wallpaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionListener holder, int position) {
        if (position == themeSection.wallpaperUris.size() - 1) {
            holder.imageView.setImageResource(R.drawable.theme_wallpaper_more);
        } else {
            Glide.with(holder.imageView).load(themeSection.wallpaperUris.get(position)).centerCrop().into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new ImageClickListener(this, position, holder, 3));
    }

    @Override
    public int getItemCount() {
        return themeSection.wallpaperUris.size();
    }
}
