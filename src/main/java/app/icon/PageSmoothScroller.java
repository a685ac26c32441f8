/*
 * Smooth-scrolls a RecyclerView to a target using the page offset reported by
 * DesktopPageGridLayoutManager, at a slower per-pixel speed than LinearSmoothScroller's default.
 */
package app.icon;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.desktop.DesktopPageGridLayoutManager;

public final class PageSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    public PageSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    /**
     * This will slow down page scroll
     */
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The default is 25 over densityDpi, so this is four times slower; at 480 dpi a 1000 px
        // move takes ceil(1000 × 100 / 480) = 209 ms.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx, dy;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // Any other layout manager returns without updating the action.
        if (layoutManager instanceof DesktopPageGridLayoutManager) {
            int[] val = ((DesktopPageGridLayoutManager) layoutManager).getDistanceToPosition(recyclerView.getChildAdapterPosition(targetView));
            dx = val[0];
            dy = val[1];
        } else return;
        // Duration follows the longer axis; a zero time leaves the action unchanged.
        final int distance = Math.max(Math.abs(dx), Math.abs(dy));
        final int time = calculateTimeForScrolling(distance);
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }
}
