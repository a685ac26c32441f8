/*
 * Holds a widget section row: its label and the container that receives the section's widget
 * cells, both found by id.
 */
package com.welrovan.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.BubbleTextView;
import com.t.launcher.cool.R;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final BubbleTextView sectionLabel;
    public final ViewGroup widgetsList;

    public SectionViewHolder(ViewGroup group) {
        super(group);
        // These casts throw ClassCastException if the views under these ids are not a ViewGroup
        // and a BubbleTextView.
        widgetsList = (ViewGroup) group.findViewById(R.id.widgets_cell_list);
        sectionLabel = (BubbleTextView) group.findViewById(R.id.section);
    }
}
