package com.welrovan;

import android.view.View;

/** A long press on an expanded folder's grid counts as a long press on the folder icon itself. */
public final class ExpandLongClickListener implements View.OnLongClickListener {
    public final View expandLayout;
    public final View folderIcon;

    public ExpandLongClickListener(View expandLayout, View folderIcon) {
        this.expandLayout = expandLayout;
        this.folderIcon = folderIcon;
    }

    @Override
    public boolean onLongClick(View v) {
        return folderIcon.performLongClick();
    }
}
