package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/icon_edit_shape_item: one icon shape of the icon editing screen. */
public abstract class IconShapeItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
    /** The cell around the icon, marked selected with the chosen shape. */
    public final View previewView;

    protected IconShapeItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label, View previewView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
        this.previewView = previewView;
    }

    public static IconShapeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.icon_edit_shape_item, parent, attachToParent);
    }
}
