/*
 * A base list holder whose public fields carry the activity, the bound wallpaper and its views;
 * callers and subclasses set them, since the constructor only passes the view up.
 */
package wallpaper.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.WallpaperInfo;

public abstract class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public Activity activity;
    public WallpaperInfo wallpaperInfo;
    public ImageView thumbnail;
    public View contentView;
    public TextView title;
    public View selectedIndicator;

    public WallpaperViewHolder(View view) {
        super(view);
    }
}
