/*
 * Item click listener whose callback does nothing, so taps on grid items trigger no action.
 */
package com.app.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    public NoOpItemClickListener() {
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
