package app.data.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.tasks.ActionClickListener;
import media.model.ItemInfo;

/**
 * A list adapter whose rows depend on its owner. With an activity (the drawer's sort chooser):
 * one text row per sort order, a tap choosing it (ActionClickListener mode 4). Without one (the
 * video wallpaper store): one tile per ItemInfo showing its preview (label holds the preview's
 * address), defaultImageRes until it has loaded.
 */
public final class SortingAdapter extends BaseAdapter {
    public Context context;
    public Object activity;
    public List items;
    public int defaultImageRes;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity != null) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText(String.valueOf(items.get(position)));
            row.setOnClickListener(new ActionClickListener(position, 4, this));
            return row;
        }
        ImageView tile = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int height = context.getResources().getDisplayMetrics().widthPixels / 2;
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ItemInfo item = (ItemInfo) items.get(position);
        Glide.with(context).load(item.label).placeholder(defaultImageRes).into(tile);
        return tile;
    }
}
