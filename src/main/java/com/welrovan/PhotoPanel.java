package com.welrovan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * The rows of the drawer's alphabet page: one app icon with its name per row, in name order. A tap
 * starts the app through the launcher.
 */
public final class PhotoPanel extends ArrayAdapter<Object> {
    public final AppsAlphabetPage page;
    public final ArrayList items;

    public PhotoPanel(AppsAlphabetPage page, ArrayList items) {
        super(page.getContext(), 0, items);
        this.page = page;
        this.items = items;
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
