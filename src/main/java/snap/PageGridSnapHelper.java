/*
 * Snaps a paged grid to page boundaries by handing every snap decision to PageGridLayoutManager.
 * With any other layout manager it reports no snap view, a zero distance and no target position.
 * attachToRecyclerView keeps the view so that createScroller can build a PageGridSmoothScroller
 * for it.
 */
package snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager;

/** Stops the paged grid's scrolls and flings on a page boundary. */
public final class PageGridSnapHelper extends SnapHelper {
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Kept for createScroller, which returns null until a RecyclerView has been attached.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof PageGridLayoutManager) {
            return ((PageGridLayoutManager) layoutManager).calculateDistanceToPosition(layoutManager.getPosition(targetView));
        }
        // A distance of {0, 0} tells SnapHelper that no further scroll is needed.
        return new int[]{0, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PageGridLayoutManager) {
            return ((PageGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PageGridLayoutManager manager = (PageGridLayoutManager) layoutManager;
        // Only the velocity along the manager's scroll axis counts; a zero velocity passes false,
        // just like a negative one.
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        return manager.findNextPageFirstPos(velocity > 0);
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return recyclerView == null ? null : new app.pagegrid.PageGridSmoothScroller(recyclerView);
    }
}
