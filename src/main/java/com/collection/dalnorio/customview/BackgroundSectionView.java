/*
 * Shows a horizontal, scrollable strip of background choices and wires a return button to
 * ScrollToTopClickListener. The choices live in two parallel lists, one of drawable resources and
 * one of names, which the constructor fills in the same order. The adapter and the spacing
 * decoration both receive this view. The selection index and the select listener are public fields
 * that are set from outside.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import select.ItemSelectListener;

import com.t.launcher.cool.R;

import java.util.ArrayList;

public class BackgroundSectionView extends SectionView {

    public final RecyclerView itemList;
    /**
     * Resource ids, index-aligned with drawableNames: 30 entries, with bg_none at index 0.
     */
    public final ArrayList drawableIds = new ArrayList();
    /**
     * Names for the same 30 entries. Index 0 is "bg_def", paired with bg_none, and each later name
     * matches its drawable's suffix.
     */
    public final ArrayList drawableNames = new ArrayList();
    public final BackgroundAdapter adapter;
    public ItemSelectListener onSelectListener;
    /**
     * Not assigned in the constructor, so it is 0 while the constructor runs.
     */
    public int selectedIndex;
    public final ImageView returnButton;


    public BackgroundSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_bg, this, true);

        returnButton = findViewById(R.id.return_background);
        itemList = findViewById(R.id.rv_editable_items);
        // The return button is optional: a layout without it skips this wiring.
        if (returnButton != null) {
            returnButton.setOnClickListener(new ScrollToTopClickListener(this));
            // selectedIndex is still 0 at this point, so this condition holds and the return
            // button always starts out invisible.
            if (selectedIndex == 0 || selectedIndex == -1)
                returnButton.setVisibility(View.INVISIBLE);
        }

        // Created before the lists below are filled; it is attached to the RecyclerView only at
        // the end of the constructor.
        adapter = new BackgroundAdapter(this, context);

        // Initialize the list of drawables
        drawableIds.add(R.drawable.bg_none);
        drawableIds.add(R.drawable.bg_1);
        drawableIds.add(R.drawable.bg_2);
        drawableIds.add(R.drawable.bg_3);
        drawableIds.add(R.drawable.bg_4);
        drawableIds.add(R.drawable.bg_5);
        drawableIds.add(R.drawable.bg_6);
        drawableIds.add(R.drawable.bg_7);
        drawableIds.add(R.drawable.bg_8);
        drawableIds.add(R.drawable.bg_9);
        drawableIds.add(R.drawable.bg_10);
        drawableIds.add(R.drawable.bg_11);
        drawableIds.add(R.drawable.bg_12);
        drawableIds.add(R.drawable.bg_13);
        drawableIds.add(R.drawable.bg_14);
        drawableIds.add(R.drawable.bg_15);
        drawableIds.add(R.drawable.bg_16);
        drawableIds.add(R.drawable.bg_17);
        drawableIds.add(R.drawable.bg_18);
        drawableIds.add(R.drawable.bg_19);
        drawableIds.add(R.drawable.bg_20);
        drawableIds.add(R.drawable.bg_21);
        drawableIds.add(R.drawable.bg_22);
        drawableIds.add(R.drawable.bg_23);
        drawableIds.add(R.drawable.bg_24);
        drawableIds.add(R.drawable.bg_25);
        drawableIds.add(R.drawable.bg_26);
        drawableIds.add(R.drawable.bg_27);
        drawableIds.add(R.drawable.bg_28);
        drawableIds.add(R.drawable.bg_29);

        // Initialize the list of drawable names
        drawableNames.add("bg_def");
        drawableNames.add("bg_1");
        drawableNames.add("bg_2");
        drawableNames.add("bg_3");
        drawableNames.add("bg_4");
        drawableNames.add("bg_5");
        drawableNames.add("bg_6");
        drawableNames.add("bg_7");
        drawableNames.add("bg_8");
        drawableNames.add("bg_9");
        drawableNames.add("bg_10");
        drawableNames.add("bg_11");
        drawableNames.add("bg_12");
        drawableNames.add("bg_13");
        drawableNames.add("bg_14");
        drawableNames.add("bg_15");
        drawableNames.add("bg_16");
        drawableNames.add("bg_17");
        drawableNames.add("bg_18");
        drawableNames.add("bg_19");
        drawableNames.add("bg_20");
        drawableNames.add("bg_21");
        drawableNames.add("bg_22");
        drawableNames.add("bg_23");
        drawableNames.add("bg_24");
        drawableNames.add("bg_25");
        drawableNames.add("bg_26");
        drawableNames.add("bg_27");
        drawableNames.add("bg_28");
        drawableNames.add("bg_29");

        // Horizontal and not reversed, so index 0 (the none/default entry) sits at the start of
        // the strip.
        itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        itemList.setAdapter(adapter);
        itemList.addItemDecoration(new SpacingItemDecoration(this));
    }
}
