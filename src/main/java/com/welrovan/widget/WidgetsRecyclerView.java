package com.welrovan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The scrolling list of the widget picker (widgets_list_view in the flip widget's chooser). */
public class WidgetsRecyclerView extends RecyclerView {
    public WidgetsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
