/*
 * Concrete stroke option binding. It adds a static index of its three view ids and dirty-flag
 * bookkeeping, with no bindable variables.
 */
package app.iconpicker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

public final class StrokeOptionItemBinding extends StrokeOptionBinding {
    /**
     * Maps stroke_iv, check_iv and stroke_tv to 1, 2 and 3. The static block fills it once, at
     * class load.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Becomes 1 in invalidateAll before the rebind request and 0 in executeBindings. Every access
     * holds this object's lock.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIdIndex.put(R.id.stroke_iv, 1);
        viewIdIndex.put(R.id.check_iv, 2);
        viewIdIndex.put(R.id.stroke_tv, 3);
    }

    public StrokeOptionItemBinding(Object bindingComponent, View root, ImageView strokeImage, ImageView checkImage, TextView strokeLabel) {
        super(bindingComponent, root, strokeImage, checkImage, strokeLabel);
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
        // Returns true for any variable id without keeping the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
