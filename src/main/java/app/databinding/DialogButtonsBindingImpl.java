/*
 * Implements DialogButtonsBinding by pairing show_md_dialog and show_alert_dialog with indexes 1
 * and 2 and running a flag-only rebind cycle: invalidateAll sets mDirtyFlags and requests a
 * rebind, executeBindings zeroes it, and neither method touches the buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.t.launcher.cool.R;

public final class DialogButtonsBindingImpl extends DialogButtonsBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_md_dialog, 1);
        sViewsWithIds.put(R.id.show_alert_dialog, 2);
    }

    public DialogButtonsBindingImpl(Object bindingComponent, View root, Button mdDialogButton,
            Button alertDialogButton) {
        super(bindingComponent, root, mdDialogButton, alertDialogButton);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single dirty bit; hasPendingBindings returns true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for every variable id without keeping the object.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes are never acted on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
