/*
 * Exposes no view fields, only the root view that ViewDataBinding keeps. inflate obtains the
 * binding from DataBindingUtil for the layout id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/theme_tab_item_layout: one theme store tab, a ThemeTabItem. */
public abstract class TabItemLayoutBinding extends ViewDataBinding {

    protected TabItemLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * With attachToParent true the inflated root is added to parent.
     */
    public static TabItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.theme_tab_item_layout, parent, attachToParent);
    }
}
