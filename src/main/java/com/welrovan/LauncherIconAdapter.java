/*
 * Backs a list menu with two parallel lists: the row count and each item come from labels, and
 * each row shows the icon at the same index, so icons must hold at least as many entries as
 * labels.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Rows of the edit dialog's "other icon" menu: label i with icon i (the two lists share the order).
 */
public final class LauncherIconAdapter extends BaseAdapter {
    public final EditInfoDialog dialog;
    public final Context context;
    public final ArrayList<String> labels;
    public final ArrayList<Drawable> icons;

    public LauncherIconAdapter(EditInfoDialog dialog, Context context, ArrayList<String> labels, ArrayList<Drawable> icons) {
        this.dialog = dialog;
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names the same entry only while both lists
        // keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its image and text are both set again below, so
        // nothing from the row it showed before stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.launcher_icon_item, parent, false);
        ((ImageView) row.findViewById(R.id.launcher_icon_image)).setImageDrawable(icons.get(position));
        ((TextView) row.findViewById(R.id.launcher_icon_label)).setText(labels.get(position));
        return row;
    }
}
