/*
 * Holds final references to the views of the icon editing layout, all set once in the constructor.
 * A binding is obtained through inflate, which hands the layout id to DataBindingUtil and returns
 * the binding that the data binding library creates for that layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/icon_edit_main_layout: the icon editing screen (preview, shape and style lists). */
public abstract class IconEditMainBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView iconPreview;
    public final LinearLayout indicatorLayout;
    public final View loadingView;
    public final FrameLayout shapeContainer;
    public final RecyclerView shapeList;
    public final TextView shapeTitle;
    public final RecyclerView styleList;
    public final TextView styleTitle;
    public final Toolbar toolbar;

    /**
     * bindingComponent, root and localFieldCount go to ViewDataBinding unchanged. The view
     * arguments are stored as given, in the order the fields are declared.
     */
    protected IconEditMainBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, ImageView iconPreview, LinearLayout indicatorLayout, View loadingView, FrameLayout shapeContainer, RecyclerView shapeList, TextView shapeTitle, RecyclerView styleList, TextView styleTitle, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.iconPreview = iconPreview;
        this.indicatorLayout = indicatorLayout;
        this.loadingView = loadingView;
        this.shapeContainer = shapeContainer;
        this.shapeList = shapeList;
        this.shapeTitle = shapeTitle;
        this.styleList = styleList;
        this.styleTitle = styleTitle;
        this.toolbar = toolbar;
    }

    /**
     * When attachToParent is true, the root is added to parent. When it is false, parent only
     * supplies layout params and may be null.
     */
    public static IconEditMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.icon_edit_main_layout, parent, attachToParent);
    }
}
