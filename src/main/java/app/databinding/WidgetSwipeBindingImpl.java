/*
 * Implements WidgetSwipeBinding for a layout with swipe, preview, title, edit and delete ids. It
 * keeps one dirty-flag word behind this object's monitor: invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reports it, and executeBindings clears it. No step here writes to the
 * five views held in the base class's fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;
import com.t.launcher.views.InterceptFrameLayout;

public final class WidgetSwipeBindingImpl extends WidgetSwipeBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // widget_swipe through widget_delete map to indexes 1 through 5.
        sViewsWithIds.put(R.id.widget_swipe, 1);
        sViewsWithIds.put(R.id.widget_preview, 2);
        sViewsWithIds.put(R.id.widget_title, 3);
        sViewsWithIds.put(R.id.widget_edit, 4);
        sViewsWithIds.put(R.id.widget_delete, 5);
    }

    public WidgetSwipeBindingImpl(Object bindingComponent, View root, ConstraintLayout rootLayout,
            AppCompatImageView previewImage, ImageView titleImage, InterceptFrameLayout interceptLayout,
            TextView deleteText) {
        // The five views are forwarded unchanged and in the same order.
        super(bindingComponent, root, rootLayout, previewImage, titleImage, interceptLayout, deleteText);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field was registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * 0 when idle, and 0x1L after invalidateAll until the next executeBindings.
     */
    public long mDirtyFlags;
}
