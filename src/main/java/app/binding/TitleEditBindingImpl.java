/*
 * Binding over BaseWidgetBinding that tracks only whether a rebind is owed. invalidateAll sets
 * mDirtyFlags to 1 and requests one, and executeBindings sets it back to 0 without writing to the
 * title field or any other view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.t.launcher.cool.R;

import app.databinding.BaseWidgetBinding;

public final class TitleEditBindingImpl extends BaseWidgetBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Maps R.id.rl_title to 1 and R.id.ed_title to 2.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rl_title, 1);
        sViewIds.put(R.id.ed_title, 2);
    }
    public long mDirtyFlags;

    public TitleEditBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is forwarded to BaseWidgetBinding as given, instead of a fixed 0.
        super(bindingComponent, root, localFieldCount);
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
            mDirtyFlags = 0;
        }
    }

}
