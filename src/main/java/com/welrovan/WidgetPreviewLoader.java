/*
 * Prepares and starts the background load of widget previews for one page. It takes the preview
 * size from the first widget already in the container, minus its padding, or uses the fallback
 * size when the container is empty. It writes that size and the measuring layout into the paged
 * view's preview renderer. It then cancels load tasks for pages outside the visible range and
 * re-ranks the ones that remain. Finally it starts a LoadTask for this page on the thread pool,
 * delayed in proportion to the page's distance, and clears the container's pending load.
 */
package com.welrovan;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import loaders.WidgetDataLoader;
import app.ui.TaggedDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetPreviewLoader implements Runnable {
    public final WidgetGridLayout container;
    public final EditModePagedView pagedView;
    public final int position;
    public final ArrayList items;
    public final ArrayList labels;
    public final int fallbackHeight;
    public final int fallbackWidth;

    @Override
    public final void run() {
        WidgetGridLayout container = this.container;
        int width;
        int height;
        if (container.getChildCount() > 0) {
            PagedViewWidget widget = (PagedViewWidget) container.getChildAt(0);
            View preview = (ImageView) widget.findViewById(R.id.widget_preview);
            Rect padding = widget.previewPadding;
            // Width subtracts both side paddings, but height subtracts only the top padding.
            width = preview.getWidth() - padding.left - padding.right;
            height = preview.getHeight() - padding.top;
        } else {
            width = this.fallbackWidth;
            height = this.fallbackHeight;
        }

        EditModePagedView pagedView = this.pagedView;
        WidgetPreviewRenderer renderer = pagedView.widgetPreviewRenderer;
        PagedViewCellLayout layout = pagedView.measureLayout;
        renderer.previewWidth = width;
        renderer.previewHeight = height;
        renderer.cellLayout = layout;

        // Drop tasks for pages that are no longer visible and reprioritize the rest.
        ArrayList loadTasks = pagedView.loadTasks;
        Iterator iterator = loadTasks.iterator();
        while (iterator.hasNext()) {
            LoadTask task = (LoadTask) iterator.next();
            // For these tasks, successCount carries the page the task loads.
            int page = task.successCount;
            if (page >= pagedView.getFirstVisiblePage(pagedView.currentPage)
                    && page <= pagedView.getLastVisiblePage(pagedView.currentPage)) {
                // Tasks on a page at distance 0 or less get 1, and the others get 19.
                task.failCount = pagedView.getPageDistance(page) <= 0 ? 1 : 19;
            } else {
                // cancel(false) does not interrupt a task that is already running; the task is
                // only taken off the list.
                task.cancel(false);
                iterator.remove();
            }
        }

        int position = this.position;
        // Each page of distance adds 200 ms; for example, distance 2 gives 400 ms, and a negative
        // distance is clamped to 0.
        int delay = Math.max(0, pagedView.getPageDistance(position) * 200);
        WidgetDataLoader loader = new WidgetDataLoader(pagedView, delay);
        TaggedDispatcher dispatcher = new TaggedDispatcher(pagedView, 24);
        LoadRequest request = new LoadRequest();
        request.page = position;
        request.items = this.items;
        request.labels = this.labels;
        request.results = new ArrayList<>();
        request.loader = loader;
        request.callback = dispatcher;
        LoadTask task = new LoadTask();
        task.successCount = position;
        task.failCount = 0;
        task.failCount = pagedView.getPageDistance(position) <= 0 ? 1 : 19;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadRequest[]{request});
        loadTasks.add(task);
        // Clearing this marks that the container has no load still waiting to start.
        container.pendingLoad = null;
    }

    /**
     * The boolean argument is not stored.
     */
    public WidgetPreviewLoader(EditModePagedView pagedView, int fallbackWidth, int fallbackHeight, WidgetGridLayout container, boolean unused, int position, ArrayList items, ArrayList labels) {
        this.pagedView = pagedView;
        this.fallbackWidth = fallbackWidth;
        this.fallbackHeight = fallbackHeight;
        this.container = container;
        this.position = position;
        this.items = items;
        this.labels = labels;
    }
}
