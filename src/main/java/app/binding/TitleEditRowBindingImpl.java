/*
 * Row binding over LayoutRowBinding with a single dirty bit. invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it. The row's title and
 * position views are never written during a bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class TitleEditRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Four entries: rl_title maps to 1, ll_date to 2, ed_title to 3 and iv_position to 4.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_title, 1);
        sViewIds.put(R.id.ll_date, 2);
        sViewIds.put(R.id.ed_title, 3);
        sViewIds.put(R.id.iv_position, 4);
    }
    public long mDirtyFlags;

    public TitleEditRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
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
            // The reset happens under the lock, so a concurrent hasPendingBindings sees either 1
            // or 0, never a partial write of the long.
            mDirtyFlags = 0;
        }
    }

}
