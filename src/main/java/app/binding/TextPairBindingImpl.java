/*
 * Binding over BaseWidgetBinding that keeps only a dirty flag. invalidateAll sets it to 1 and
 * requests a rebind, hasPendingBindings is true while it is nonzero, and executeBindings resets it
 * to 0 without writing to a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.t.launcher.cool.R;

import app.databinding.BaseWidgetBinding;

public final class TextPairBindingImpl extends BaseWidgetBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Maps R.id.tv_33 to 1 and R.id.tv_44 to 2.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_33, 1);
        sViewIds.put(R.id.tv_44, 2);
    }
    public long mDirtyFlags;

    public TextPairBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // Unlike the row bindings, which pass 0, this forwards the caller's localFieldCount
        // unchanged. onFieldChange still returns false for every field.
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
