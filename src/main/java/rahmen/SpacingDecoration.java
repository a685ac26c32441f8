package rahmen;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.photoframe.SelectRahmenActivity;

/**
 * Equal gaps of the activity's itemSpacing round every preview of the three-column frame grid:
 * on the outer edges, between the columns and below every row.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public static final int COLUMNS = 3;

    public final SelectRahmenActivity activity;

    public SpacingDecoration(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spacing = activity.itemSpacing;
        int column = position % COLUMNS;
        // Each column gives up the same width: spacing * (COLUMNS + 1) / COLUMNS.
        outRect.left = spacing - column * spacing / COLUMNS;
        outRect.right = (column + 1) * spacing / COLUMNS;
        outRect.top = position < COLUMNS ? spacing : 0;
        outRect.bottom = spacing;
    }
}
