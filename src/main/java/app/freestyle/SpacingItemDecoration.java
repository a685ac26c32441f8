/*
 * Offsets items in a RecyclerView grid: each item gets a top gap of twice spacing, and items in
 * column 1 also get a left gap of spacing.
 */
package app.freestyle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // E.g. with spanCount 2, position 5 is column 1 and gets the left gap, while position 4 is
        // column 0 and gets none.
        int col = position % spanCount;

        rect.top = spacing * 2;

        if (col == 1) { // Second column
            rect.left = spacing;
        }
    }
}
