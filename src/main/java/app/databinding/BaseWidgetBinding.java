package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose views are only looked up by id (no view fields of their own).
 */
public abstract class BaseWidgetBinding extends ViewDataBinding {

    protected BaseWidgetBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
