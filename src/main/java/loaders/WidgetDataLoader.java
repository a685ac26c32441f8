package loaders;

import com.welrovan.EditModePagedView;
import com.welrovan.LoadRequest;
import com.welrovan.LoadTask;
import com.welrovan.ResultCallback;

/**
 * The background half of a page's widget preview load: waits delay ms (pages further from the one
 * shown wait longer), then renders the page's previews. A load cancelled meanwhile drops what it
 * made.
 */
public final class WidgetDataLoader implements ResultCallback {
    public final EditModePagedView pagedView;
    public final int delay;

    public WidgetDataLoader(EditModePagedView pagedView, int delay) {
        this.pagedView = pagedView;
        this.delay = delay;
    }

    @Override
    public void onResult(LoadTask task, LoadRequest request) {
        try {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // load at once
            }
            EditModePagedView.loadWidgetPreviews(pagedView, task, request);
        } finally {
            if (task.isCancelled()) {
                request.release(true);
            }
        }
    }
}
