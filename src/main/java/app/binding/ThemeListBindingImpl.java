/*
 * Concrete binding over ThemeListBinding whose state is a single dirty flag. invalidateAll sets it
 * and requests a rebind, and hasPendingBindings reads it. executeBindings clears it, leaving the
 * list and container untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ThemeListBindingImpl extends ThemeListBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Maps R.id.textView to 1 and R.id.theme_rv to 2.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.textView, 1);
        sViewIds.put(R.id.theme_rv, 2);
    }
    public long mDirtyFlags;

    public ThemeListBindingImpl(Object bindingComponent, View root, LinearLayout container,
            RecyclerView listView) {
        // Passes container and listView in ThemeListBinding's order. Both are LinearLayout and
        // RecyclerView respectively, so the types catch a swap.
        super(bindingComponent, root, container, listView);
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
        // Returning false for every field change means only invalidateAll can schedule a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
