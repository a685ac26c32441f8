/*
 * Concrete binding over ThumbnailBinding that exposes the thumbnail view and keeps one dirty flag.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it. The image
 * itself is never set here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

public final class ThumbnailBindingImpl extends ThumbnailBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // A single entry: R.id.iv maps to 1.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv, 1);
    }
    public long mDirtyFlags;

    public ThumbnailBindingImpl(Object bindingComponent, View root, ImageView thumbnail) {
        super(bindingComponent, root, thumbnail);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is written inside the lock and requestRebind is called after the lock
                // is left. A reader that takes the same lock sees 1 until executeBindings runs.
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
