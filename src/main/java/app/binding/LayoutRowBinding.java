/*
 * Base class for row bindings. It keeps the row's LinearLayout in rootLayout and registers no
 * observable fields, because it passes 0 to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutRowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public LayoutRowBinding(Object _bindingComponent, @NonNull View _root,
        @NonNull LinearLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}
