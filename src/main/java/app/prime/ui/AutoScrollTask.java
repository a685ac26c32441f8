/*
 * Advances the activity's snapping carousel by one item and then posts the activity's
 * autoScrollTask to run again after three seconds. The loop continues only while a layout manager
 * and a snapped view are found. If either is missing, nothing is rescheduled and auto-scrolling
 * stops.
 */
package app.prime.ui;

import android.view.View;

import com.t.prime.PrimeActivity;

/**
 * A Runnable task that automatically scrolls to the next item in the carousel.
 */
public final class AutoScrollTask implements Runnable {
    public final PrimeActivity activity;

    public AutoScrollTask(PrimeActivity activity) { this.activity = activity; }

    @Override
	public final void run() {
    	PrimeActivity activity = this.activity;
        if (activity.pagerView.getLayoutManager() != null) {
            final View view = activity.snapHelper.findSnapView(activity.pagerView.getLayoutManager());
            if (view != null) {
                // The position wraps around the drawable count. With 5 drawables, position 4
                // scrolls back to 0.
                final int nextPosition = (activity.pagerView.getLayoutManager().getPosition(view) + 1) % activity.drawableIds.length;
                activity.pagerView.smoothScrollToPosition(nextPosition);
                // Reschedule the next scroll
                activity.handler.postDelayed(activity.autoScrollTask, 3000L);
            }
        }
    }
}
