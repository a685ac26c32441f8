/*
 * Binds a row layout through LayoutRowBinding with a one-bit dirty state. invalidateAll sets the
 * bit and requests a rebind, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class PermissionRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // R.id.rl_title maps to 1 and so on through R.id.switch_4, which maps to 4, in insertion
        // order.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_title, 1);
        sViewIds.put(R.id.ll_date, 2);
        sViewIds.put(R.id.iv_permission, 3);
        sViewIds.put(R.id.switch_4, 4);
    }
    public long mDirtyFlags;

    public PermissionRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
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
            // The flag is read under the same lock as the writes, so a flag set on another thread
            // is seen here.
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
