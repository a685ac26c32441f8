package com.welrovan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * The rows of the drawer's alphabet page: one app icon with its name per row, in name order. A tap
 * starts the app through the launcher.
 */
public final class PhotoPanel extends BaseAdapter {
    public final AppsAlphabetPage page;
    public final ArrayList items;

    public PhotoPanel(AppsAlphabetPage page, ArrayList items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        PagedViewIcon icon = convertView instanceof PagedViewIcon ? (PagedViewIcon) convertView
                : (PagedViewIcon) LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_customize_application, parent, false);
        icon.applyInfo((ItemInfo2) items.get(position), page);
        icon.setOnClickListener(page.launcher);
        return icon;
    }
}
