/*
 * Binds a row layout that has no variables. Its only state is one dirty bit: invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * writing any view value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class CountdownRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Keys are view resource ids and values run 1 to 6 in insertion order, so R.id.tv_date
        // maps to 5. Nothing in this class reads the table.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_type, 1);
        sViewIds.put(R.id.count_down_tv, 2);
        sViewIds.put(R.id.count_up_tv, 3);
        sViewIds.put(R.id.rl_title, 4);
        sViewIds.put(R.id.tv_date, 5);
        sViewIds.put(R.id.iv_date, 6);
    }
    public long mDirtyFlags;

    public CountdownRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. The base class then schedules a pass that ends in
        // executeBindings, which clears the flag again.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
