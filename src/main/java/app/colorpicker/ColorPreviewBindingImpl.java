/*
 * Binding with no variables or expressions. mDirtyFlags, guarded by the instance lock, is set to 1
 * by invalidateAll before it requests a rebind and cleared by executeBindings, which binds
 * nothing; hasPendingBindings reports whether it is nonzero.
 */
package app.colorpicker;

import android.view.View;

import com.lib.jalraro.views.ColorView;

public final class ColorPreviewBindingImpl extends ColorPreviewBinding {
    public long mDirtyFlags;

    public ColorPreviewBindingImpl(Object bindingComponent, View root, ColorView colorView) {
        super(bindingComponent, root, colorView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
