/*
 * Holds the four views of the icon shape setting layout as typed fields, filled once from the
 * array that mapBindings returns. The layout has no variables or observed fields, so the binding
 * hooks do nothing and it never reports pending work.
 */
package com.solririo.iconshape.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/**
 * Binding of layout activity_icon_shape_setting: the back button, the icon shape switch and its
 * row, and the row of preview icons.
 */
public class ActivityIconShapeSettingBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; these numbers must match the indices
     * the constructor reads.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.switch_layout, 2);
        sViewsWithIds.put(R.id.switch_view, 3);
        sViewsWithIds.put(R.id.icon_preview, 4);
    }

    public final ImageView back;
    public final LinearLayout switchLayout;
    public final SwitchCompat switchView;
    public final LinearLayout iconPreview;

    public ActivityIconShapeSettingBinding(Object bindingComponent, View root, Object[] bindings) {
        // The third argument is the count of observed local fields, none here.
        super(bindingComponent, root, 0);
        back = (ImageView) bindings[1];
        switchLayout = (LinearLayout) bindings[2];
        switchView = (SwitchCompat) bindings[3];
        iconPreview = (LinearLayout) bindings[4];
    }

    @Override
    public void invalidateAll() {
        // The rebind runs executeBindings, which is empty, so nothing on screen changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
