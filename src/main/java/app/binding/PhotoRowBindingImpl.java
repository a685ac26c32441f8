/*
 * Row binding over LayoutRowBinding whose only state is mDirtyFlags. It is 1 after invalidateAll
 * and 0 after executeBindings, and hasPendingBindings is true exactly while it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

public final class PhotoRowBindingImpl extends LayoutRowBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Two entries: R.id.iv_select_photo maps to 1 and R.id.iv_delete maps to 2.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_select_photo, 1);
        sViewIds.put(R.id.iv_delete, 2);
    }
    public long mDirtyFlags;

    public PhotoRowBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 1 rather than OR-ing in a bit. That is enough because 0x1 is the only
                // flag this class ever sets.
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
        // No view is updated here. The pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
