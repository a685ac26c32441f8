/*
 * List adapter for wallpaper thumbnails. Each row shows a WallpaperItem's image, loaded through
 * Glide into a row view sized to itemHeight, and the item is stored as the row view's tag.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.t.launcher.cool.R;

import java.util.List;

import app.preview.PreviewDrawable;
import model.WallpaperItem;

public final class WallpaperAdapter extends BaseAdapter {
    public List<WallpaperItem> items;
    public LayoutInflater inflater;
    public Context context;
    public int itemHeight;

    @Override
    public final int getCount() {
        int count = 0;
        // A null list reports zero rows instead of throwing.
        if (this.items != null) {
            count = this.items.size();
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        return ((WallpaperItem) this.items.get(position));
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.play_wallpaper_item, parent, false);
            // The height is set only when a row is first inflated, and recycled rows keep theirs,
            // so itemHeight must be set before the first getView.
            convertView.getLayoutParams().height = itemHeight;
        }
        WallpaperItem item = (WallpaperItem)this.items.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.wallpaperitem);
        ((RequestBuilder) Glide.with(imageView).load(item.image).placeholder(new PreviewDrawable(context))).into(imageView);
        convertView.setTag(item);
        return convertView;


    }
}
