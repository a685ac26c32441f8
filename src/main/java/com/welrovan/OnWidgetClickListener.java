package com.welrovan;

/** Told when a widget of edit mode's widget pages is picked to be added. */
public interface OnWidgetClickListener {
    void onWidgetSelected(PagedViewWidget widget);
}
