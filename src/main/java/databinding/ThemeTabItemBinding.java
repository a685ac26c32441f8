/*
 * Gives typed access to one tab's label and underline views. inflate builds the binding for the
 * tab layout through DataBindingUtil.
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

/** Binding of layout/theme_tab_item: one tab of the theme store (label and underline). */
public abstract class ThemeTabItemBinding extends ViewDataBinding {
    public final ImageView tabLine;
    public final TextView tabText;

    /**
     * The concrete binding passes in the views it found. The underline is an ImageView that
     * callers can show or hide for the selected tab.
     */
    protected ThemeTabItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView tabLine, TextView tabText) {
        super(bindingComponent, root, localFieldCount);
        this.tabLine = tabLine;
        this.tabText = tabText;
    }

    public static ThemeTabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.theme_tab_item, parent, attachToParent);
    }
}
