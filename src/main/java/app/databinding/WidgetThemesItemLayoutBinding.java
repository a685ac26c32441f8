package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a widget theme row (layout widget_themes_item_layout): no variables are bound, so it
 * only holds the row's root and takes the root's layout tag over itself.
 */
public final class WidgetThemesItemLayoutBinding extends ViewDataBinding {
    public final View rootView;

    public WidgetThemesItemLayoutBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.rootView = root;
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
