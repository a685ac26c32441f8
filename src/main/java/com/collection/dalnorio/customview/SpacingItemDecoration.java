/*
 * Gives every item of the background list a right gap of dp_12, read from the section view's
 * resources on each offset query and truncated to whole pixels. The other sides keep the offsets
 * set by super, and RecyclerView queries again on each layout.
 */
package com.collection.dalnorio.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final BackgroundSectionView sectionView;

    public SpacingItemDecoration(BackgroundSectionView backgroundSectionView) {
        this.sectionView = backgroundSectionView;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.right = (int) this.sectionView.getResources().getDimension(R.dimen.dp_12);
    }
}
