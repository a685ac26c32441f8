/*
 * Concrete binding over the single-recycler base. It adds a static index of five view ids and the
 * same dirty-flag bookkeeping, with no bindable variables.
 */
package app.iconpicker.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ColorSchemeBinding extends RecyclerBinding {
    /**
     * Maps temp_iv, radio_group, color_bg, color_fg and color_scheme_rv to 1 through 5, in that
     * order. The static block fills it once, at class load.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. It becomes 1 in invalidateAll and 0 in executeBindings,
     * always under this object's lock.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIdIndex.put(R.id.temp_iv, 1);
        viewIdIndex.put(R.id.radio_group, 2);
        viewIdIndex.put(R.id.color_bg, 3);
        viewIdIndex.put(R.id.color_fg, 4);
        viewIdIndex.put(R.id.color_scheme_rv, 5);
    }

    public ColorSchemeBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    /**
     * The flag is marked under the lock before the rebind is requested, so hasPendingBindings
     * returns true until executeBindings runs.
     */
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
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
