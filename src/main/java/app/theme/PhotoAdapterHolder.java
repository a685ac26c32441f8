/*
 * Feeds a grid of tall wallpaper thumbnails. The count is the host's file list plus one. Position
 * 0 shows the gallery image with a null tag, and each later position p shows file p-1, decoded at
 * reduced size and tagged with its name. Every tile gets an ActionClickListener holding its
 * position and this adapter.
 */
package app.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.lib.theme.WallpaperLocalView;

import java.io.File;
import java.util.ArrayList;

import app.tasks.ActionClickListener;

/**
 * The local wallpapers tab's list: position 0 is the gallery tile (pick an image), then one tile
 * per saved wallpaper photo of the host's wallpaperFiles. A tap goes to ActionClickListener kind 1.
 */
public final class PhotoAdapterHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WallpaperLocalView host;
    public final WallpaperLocalView localView;

    public PhotoAdapterHolder(WallpaperLocalView host) {
        this.host = host;
        this.localView = host;
        // Keeps wallpaperFiles from being null, since getItemCount and onBindViewHolder read it
        // without a check.
        if (host.wallpaperFiles == null) {
            host.wallpaperFiles = new ArrayList();
        }
    }

    @Override
    public int getItemCount() {
        return host.wallpaperFiles.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Tiles are a third of the screen width and 16:9 tall: at 1080 px wide a tile is 360 by
        // 640.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size * 16 / 9));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        if (position == 0) {
            view.setImageResource(com.t.launcher.cool.R.drawable.ic_wallpaper_gallery);
            view.setTag(null);
        } else {
            File file = new File(String.valueOf(host.wallpaperFiles.get(position - 1)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, which is a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            view.setImageBitmap(bitmap);
            // The tag is the file name without ".jpg", so "sunset.jpg" becomes "sunset".
            view.setTag(file.getName().replace(".jpg", ""));
        }
        view.setOnClickListener(new ActionClickListener(position, 1, this));
    }
}
