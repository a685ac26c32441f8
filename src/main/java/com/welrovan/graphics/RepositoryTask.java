package com.welrovan.graphics;

import java.util.List;
import java.util.concurrent.Callable;

import picker.GridRepository;

/**
 * Work on the grid options' repository, run on GridRepository.executor. Kind 1 counts the grid
 * options the launcher offers (GridSectionPresenter shows its section only for more than one).
 */
public final class RepositoryTask implements Callable<Integer> {
    public final GridRepository repository;
    public final int kind;

    public RepositoryTask(GridRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Integer call() {
        List options = repository.store.loadItems(false);
        return options == null ? 0 : options.size();
    }
}
