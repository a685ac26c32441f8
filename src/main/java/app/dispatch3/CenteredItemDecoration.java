/*
 * Adds horizontal offsets so the first item of the list starts centered on the screen and the last
 * item gets right padding. Middle items keep only the offsets from super.
 */
package app.dispatch3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;

public final class CenteredItemDecoration
        extends RecyclerView.ItemDecoration {
    public final EditActivity activity;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int n = recyclerView.getChildAdapterPosition(view);
        // Example: on a 1080 px screen a 700 px item gets a left offset of 190. The left margin is
        // zeroed so only this offset sets its distance from the edge.
        if (n == 0) {
            n = this.activity.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            // abs keeps the offset non-negative when the item is wider than the screen.
            rect.left = Math.abs((int)(n - marginLayoutParams.width)) / 2;
            // Because of this return, a single-item list gets only the left offset, even though
            // its item is also the last.
            return;
        }
        if (n == state.getItemCount() - 1) {
            n = this.activity.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            // Items narrower than the dp_300 dimension are padded as if they were dp_232 wide,
            // with the right margin zeroed. Wider items use their own width and keep their margin.
            if (marginLayoutParams.width < this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_300)) {
                rect.right = (n - this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_232)) / 2;
                marginLayoutParams.rightMargin = 0;
                return;
            }
            rect.right = (n - marginLayoutParams.width) / 2;
        }
    }

    public CenteredItemDecoration(EditActivity editActivity) {

        this.activity = editActivity;
    }

}
