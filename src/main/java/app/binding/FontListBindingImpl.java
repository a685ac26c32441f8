/*
 * Keeps the binding state of a list layout as a single dirty flag. invalidateAll raises the flag
 * and requests a rebind, executeBindings drops it, and no view is given a value in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class FontListBindingImpl extends ListBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Maps R.id.return_textColor to 1 and R.id.rv_font to 2.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.return_textColor, 1);
        sViewIds.put(R.id.rv_font, 2);
    }
    public long mDirtyFlags;

    public FontListBindingImpl(Object bindingComponent, View root, RecyclerView listView) {
        super(bindingComponent, root, listView);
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
        // Any variable id is answered with true, and the value is dropped because nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means that a field change never leads the base class to rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
