/*
 * Holds the name, icon and checkbox views of an item row for binding subclasses, and passes the
 * root to ViewDataBinding with zero observable local fields.
 */
package app.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemViewBinding extends ViewDataBinding {

    public ItemViewBinding(Object bindingComponent, View root, TextView nameView,ImageView iconView,
                            CheckBox markView) {
        super(bindingComponent, root, 0);
        this.nameView = nameView;
        this.iconView = iconView;
        this.markView = markView;
    }

    public final TextView nameView;
    public final ImageView iconView;
    public final CheckBox markView;

}
