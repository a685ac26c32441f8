/*
 * Implements ColorItemsBinding with a static id-to-index table and a single dirty-flag word.
 * invalidateAll sets the flag and schedules a rebind, hasPendingBindings checks it, and
 * executeBindings clears it. No method here writes to the seven ShapeableImageViews.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;

public final class ColorItemsBindingImpl extends ColorItemsBinding  {

    /**
     * Maps widget_config_color_item_1 through _7 to indexes 1 through 7, so item n sits at index
     * n.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_config_color_item_1, 1);
        sViewsWithIds.put(R.id.widget_config_color_item_2, 2);
        sViewsWithIds.put(R.id.widget_config_color_item_3, 3);
        sViewsWithIds.put(R.id.widget_config_color_item_4, 4);
        sViewsWithIds.put(R.id.widget_config_color_item_5, 5);
        sViewsWithIds.put(R.id.widget_config_color_item_6, 6);
        sViewsWithIds.put(R.id.widget_config_color_item_7, 7);
    }

    /**
     * Forwards the seven color views and the root unchanged to ColorItemsBinding.
     */
    public ColorItemsBindingImpl(Object bindingComponent, View root, ShapeableImageView colorItem1,
            ShapeableImageView colorItem2, ShapeableImageView colorItem3, ShapeableImageView colorItem4,
            ShapeableImageView colorItem5, ShapeableImageView colorItem6, ShapeableImageView colorItem7,
            ConstraintLayout rootLayout) {
        super(bindingComponent, root, colorItem1, colorItem2, colorItem3, colorItem4, colorItem5, colorItem6,
                colorItem7, rootLayout);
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
            // Any nonzero value counts as pending, so a flag set by invalidateAll stays visible
            // until executeBindings runs.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Reset under the same monitor that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
