/*
 * Row binding over LayoutRowBinding with a one-bit dirty state. invalidateAll sets the bit and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings is true only in between.
 * No view value is written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class SwitchRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Four entries in insertion order: rl_title maps to 1, ll_date to 2, switch2 to 3 and
        // switch3 to 4.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_title, 1);
        sViewIds.put(R.id.ll_date, 2);
        sViewIds.put(R.id.switch2, 3);
        sViewIds.put(R.id.switch3, 4);
    }
    public long mDirtyFlags;

    public SwitchRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id, whether or not it is known, and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass. The switches are not set from here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
