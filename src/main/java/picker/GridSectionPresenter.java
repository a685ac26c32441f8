/*
 * Presents the launcher grid section: it reports whether the section applies and inflates its
 * view. Both paths run their repository work on GridRepository's single-thread executor.
 * isAvailable waits for a RepositoryTask result. createView returns the view at once, and a queued
 * ListUpdateTask receives a DispatchHolder that holds the description text and tile views.
 */
package picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.customization.picker.grid.GridSectionView;
import com.android.wallpaper.picker.SectionView;
import com.t.launcher.cool.R;
import com.welrovan.graphics.RepositoryTask;

import java.util.concurrent.ExecutionException;

import app.launcher.controller.DispatchHolder;
import app.colorscheme.ProviderUris;
import app.tasks.DispatchingClickListener;
import app.tasks.ListUpdateTask;
import app.wallpaper2.CustomizationItem;
import app.wallpaper2.SectionController;

public final class GridSectionPresenter implements CustomizationItem {
    public final SectionController callback;
    public final GridRepository repository;

    public GridSectionPresenter(GridRepository repository, SectionController callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final boolean isAvailable(Context context) {
        int i = 0;
        GridRepository repository = this.repository;
        try {
            // Blocks the caller until this task and every task queued before it on the executor
            // have run.
            i = ((Integer) GridRepository.executor.submit(new RepositoryTask(repository, 1)).get()).intValue();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted wait or a failed task counts as unavailable.
            return false;
        }
        // Both checks must pass. For example, a result of 1 gives false even when a uri is set,
        // and a result of 3 gives false when uri is null.
        if (i > 1 && ((ProviderUris) repository.store.target).uri != null) {
            return true;
        }
        return false;
    }

    @Override
    public final SectionView createView(Context context) {
        GridSectionView view = (GridSectionView) LayoutInflater.from(context)
                .inflate(R.layout.grid_section_view, null);
        TextView valueText = view.findViewById(R.id.grid_section_description);
        view.setOnClickListener(new DispatchingClickListener(this, 16));
        View icon = view.findViewById(R.id.grid_section_tile);
        DispatchHolder dispatchHolder = new DispatchHolder(this, valueText, 13, icon);
        GridRepository repository = this.repository;
        ListUpdateTask task = new ListUpdateTask(repository, false, dispatchHolder);
        // Not awaited, so the view is returned before the task runs.
        GridRepository.executor.submit(task);
        return view;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }
}
