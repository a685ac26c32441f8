/*
 * Supplies an ActionMode.Callback that never starts an action mode. Creating and preparing return
 * false and clicks go unhandled, whatever kind it was built with.
 */
package app.tasks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class EmptyActionModeCallback implements ActionMode.Callback {
    /**
     * Stored, yet every callback gives the same result for each kind.
     */
    public final int kind;

    public EmptyActionModeCallback(int i) {
        this.kind = i;
    }

    private final void finishPrimary(ActionMode actionMode) {}

    private final void finishSecondary(ActionMode actionMode) {}

    @Override // android.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override // android.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
