/*
 * When the RecyclerView uses a PageGridLayoutManager, the scroller replaces the target step with
 * the distance that manager computes for the target's adapter position and decelerates into it.
 * Under any other layout manager, the action is left unchanged.
 */
package app.pagegrid;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager;

public final class PageGridSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    public PageGridSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch; at 160 dpi this is 0.625 ms per pixel.
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof PageGridLayoutManager) {
            int[] distance = ((PageGridLayoutManager) layoutManager).calculateDistanceToPosition(recyclerView.getChildAdapterPosition(view));
            int dx = distance[0];
            int dy = distance[1];
            // The duration comes from the longer axis: dx 300 and dy -900 time a 900 px scroll,
            // and a zero time leaves the action unchanged.
            int calculateTimeForScrolling = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            if (calculateTimeForScrolling > 0) {
                action.update(dx, dy, calculateTimeForScrolling, mDecelerateInterpolator);
            }
        }
    }
}
