/*
 * Keeps the dot indicator in step with the carousel. On every scroll step, and again when
 * scrolling stops, it finds the view the snap helper would settle on and passes that view's
 * adapter position to DotIndicatorListener.
 */
package app.prime.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t.prime.PrimeActivity;

/**
 * A scroll listener that updates the dot indicators when a new page is snapped into view.
 */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final PrimeActivity activity;
    public final DotIndicatorListener indicator;

    public SnapScrollListener(PrimeActivity activity, DotIndicatorListener indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
	public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling comes to rest, the dots are synced to the snapped item. This covers a
        // fling whose last onScrolled call reported a different item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            final View view = activity.snapHelper.findSnapView(recyclerView.getLayoutManager());
            if (view != null) {
                final int position = recyclerView.getLayoutManager().getPosition(view);
                indicator.onPageSelected(position);
            }
        }
    }

    @Override
	public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Updating on every scroll step lets the dots follow whichever item is nearest the snap
        // point during a drag. A null view means nothing is laid out yet, so no update is made.
        final View view = activity.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (view != null) {
            final int position = recyclerView.getLayoutManager().getPosition(view);
            indicator.onPageSelected(position);
        }
    }
}
