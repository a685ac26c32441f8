/*
 * Row binding over LayoutRowBinding whose binding cycle only toggles a dirty flag. invalidateAll
 * raises it and requests a rebind, executeBindings lowers it, and hasPendingBindings reports
 * whether it is still raised.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class RepeatRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // R.id.rl_title maps to 1, tv_repeat to 2 and iv_repeat to 3.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_title, 1);
        sViewIds.put(R.id.tv_repeat, 2);
        sViewIds.put(R.id.iv_repeat, 3);
    }
    public long mDirtyFlags;

    public RepeatRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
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
            // Example: after invalidateAll, mDirtyFlags is 1, so this returns true. Once
            // executeBindings runs it is 0, and this returns false.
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
