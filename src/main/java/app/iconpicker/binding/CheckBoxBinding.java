/*
 * Abstract binding that only keeps a reference to one check box; subclasses supply the
 * binding-state methods.
 */
package app.iconpicker.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public CheckBoxBinding(Object bindingComponent, View view, AppCompatCheckBox appCompatCheckBox) {
        super(bindingComponent, view, 0);
        this.checkBox = appCompatCheckBox;
    }
}
