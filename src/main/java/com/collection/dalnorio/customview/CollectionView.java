/*
 * Inflates a two-row section in which each row opens a navigation target through
 * NavigationClickListener: index 0 for the collection row and 1 for the history row.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

public class CollectionView extends SectionView {


    public CollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_collection, this, true);
        RelativeLayout collectionLayout = findViewById(R.id.collection);
        RelativeLayout historyLayout = findViewById(R.id.history);
        // The index argument is the only thing that distinguishes the two listeners.
        collectionLayout.setOnClickListener(new NavigationClickListener(context,0));
        historyLayout.setOnClickListener(new NavigationClickListener(context,1));
    }

}
