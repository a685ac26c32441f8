/*
 * Concrete check box binding with no variables: its only state is dirtyFlags, which invalidateAll
 * sets and executeBindings clears.
 */
package app.iconpicker.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckBoxItemBinding extends CheckBoxBinding {
    /**
     * Holds 1 after invalidateAll and 0 after executeBindings; hasPendingBindings reports whether
     * it is nonzero. Each access holds this binding's own lock.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public CheckBoxItemBinding(Object bindingComponent, View root, AppCompatCheckBox checkBox) {
        super(bindingComponent, root, checkBox);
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
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
