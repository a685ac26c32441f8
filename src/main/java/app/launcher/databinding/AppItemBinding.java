/*
 * Gives an app list row a binding with no bindable variables, so binding reduces to a dirty flag:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package app.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

public final class AppItemBinding extends ItemViewBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * Every access here holds this instance's lock; 1 means a rebind is pending and 0 means none
     * is.
     */
    public long dirtyFlags;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.icon, 1);
        viewIndexes.put(R.id.mark, 2);
        viewIndexes.put(R.id.appName, 3);
        viewIndexes.put(R.id.appCategory, 4);
    }

    public AppItemBinding(Object bindingComponent, View root, TextView nameView,ImageView iconView,
                           CheckBox markView) {
        super(bindingComponent, root, nameView,iconView,markView);

    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports every variable id as handled and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Never reports a change, so observed fields never trigger a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
