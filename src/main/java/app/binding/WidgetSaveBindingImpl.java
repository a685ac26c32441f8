/*
 * Binding over BaseWidgetBinding that keeps only a dirty flag. invalidateAll raises it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings lowers it without updating
 * any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.t.launcher.cool.R;

import app.databinding.BaseWidgetBinding;

public final class WidgetSaveBindingImpl extends BaseWidgetBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // These five ids also appear in GalleryWidgetBindingImpl's table, but with different
        // numbers. For example, rv_gallery is 2 here and 3 there, so the indices are only
        // meaningful within one class.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.rv_gallery, 2);
        sViewIds.put(R.id.indicator_rv, 3);
        sViewIds.put(R.id.btn_save_widget, 4);
        sViewIds.put(R.id.tv_save, 5);
    }
    public long mDirtyFlags;

    public WidgetSaveBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock once the flag is 1. The rebind it leads to clears the flag in
        // executeBindings.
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
