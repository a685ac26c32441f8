package app.freestyle;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom ItemDecoration for grid spacing. Adjusts spacing based on item position:
 * - First row has top spacing
 * - Each row has bottom spacing
 * - Item lengths and spacing are calculated based on screen width
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int COLUMN_COUNT = 3;
        int ITEM_LENGTH_PERCENT = 100;
        int SPACING_DP = 16;
        // 100 times 0.01 is 1, so the totals below use the full screen width.
        float TOTAL_TARGET_ITEM_LENGTH_RATIO = 0.01F;

        // 16 dp in pixels. For example, density 2.75 gives 44 px. With a 1080 px screen, itemWidth
        // is (1080 - 44 * 4) / 3 = 301.
        int spacingPx = (int) (SPACING_DP * Resources.getSystem().getDisplayMetrics().density);

        // Calculate total width of all columns and spacings given percent of screen width
        int totalItemWidth = (int) (ITEM_LENGTH_PERCENT * TOTAL_TARGET_ITEM_LENGTH_RATIO * Resources.getSystem().getDisplayMetrics().widthPixels);

        // Final item width after subtracting the total horizontal spacing
        int itemWidth = (totalItemWidth - spacingPx * (COLUMN_COUNT + 1)) / COLUMN_COUNT;

        // For a view with no adapter position, -1 % 3 is -1 in Java. It then gets first-row
        // spacing and no left offset.
        int position = parent.getChildAdapterPosition(view);
        int columnIndex = position % COLUMN_COUNT;

        // Adjust vertical spacing: top for first row, bottom for all rows
        if (position < COLUMN_COUNT) {
            // The first row gets full spacing above. Every row gets half below, so neighbouring
            // rows add up to one full spacing.
            outRect.top = spacingPx;
            outRect.bottom = spacingPx / 2;
        } else {
            outRect.top = spacingPx / 2;
            outRect.bottom = spacingPx / 2;
        }

        // Calculate offset based on column
        int totalSideSpacing = (int) (ITEM_LENGTH_PERCENT * TOTAL_TARGET_ITEM_LENGTH_RATIO * Resources.getSystem().getDisplayMetrics().widthPixels);
        // For example, 1080 px and 44 px spacing give (1080 - 88) / 3 = 330. columnOffset is then
        // 330 - 301 = 29.
        int totalInnerSpacing = (totalSideSpacing - spacingPx * 2) / 3;
        int columnOffset = totalInnerSpacing - itemWidth; // margin offset

        // Column 1 gets 44 - 29 = 15 px. Column 2's expression reduces to columnOffset, which is
        // 29 px.
        if (columnIndex == 0) {
            // Leftmost column
            outRect.left = 0;
        } else if (columnIndex == 1) {
            // Middle column
            outRect.left = spacingPx - columnOffset;
        } else if (columnIndex == 2) {
            // Rightmost column
            outRect.left = spacingPx - (spacingPx - columnOffset);
        }
    }
}
