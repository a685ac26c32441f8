/*
 * Long-click listener that returns true for every item, marking the long click as handled so no
 * further default handling follows.
 */
package com.app.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class ConsumeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public ConsumeItemLongClickListener() {
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return true;
    }
}
