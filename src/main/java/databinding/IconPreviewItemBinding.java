/*
 * Gives access to the icon and label views of one preview item. inflate hands the layout id to
 * DataBindingUtil, which returns the binding for that layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/icon_edit_preview_item: one icon style of the icon editing screen. */
public abstract class IconPreviewItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected IconPreviewItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    /**
     * With attachToParent false the root is not added to parent, which only supplies layout
     * params.
     */
    public static IconPreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.icon_edit_preview_item, parent, attachToParent);
    }
}
