package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of widget_themes_item_layout, one theme of a widget's theme list: it binds no variables,
 * so it only takes the root (its layout tag cleared, the binding kept under the binding tag).
 */
public final class WidgetThemesItemLayoutBinding extends ViewDataBinding {

    public WidgetThemesItemLayoutBinding(View root, DataBindingComponent component) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
