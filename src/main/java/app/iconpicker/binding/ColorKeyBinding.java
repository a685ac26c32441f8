/*
 * Concrete binding for a view holding key_color and color_key_rv. It adds a static view-id index
 * and dirty-flag bookkeeping to the recycler-and-title base.
 */
package app.iconpicker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ColorKeyBinding extends TitledRecyclerBinding {
    /**
     * Maps view ids to small indexes: key_color to 1 and color_key_rv to 2. The static block fills
     * it once, when the class loads.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * invalidateAll sets it to 1 before requesting a rebind, and executeBindings resets it to 0
     * without binding anything else.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIdIndex.put(R.id.key_color, 1);
        viewIdIndex.put(R.id.color_key_rv, 2);
    }

    public ColorKeyBinding(Object bindingComponent, View view, RecyclerView recyclerView, TextView textView) {
        super(bindingComponent, view, recyclerView, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
