/*
 * Abstract binding holding a RecyclerView and a title TextView, with a static helper that inflates
 * its item layout into an optional parent.
 */
package app.iconpicker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TitledRecyclerBinding extends ViewDataBinding {
    /**
     * Fixed at 0; nothing in this class reads it.
     */
    public static final int sharedId = 0;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public TitledRecyclerBinding(Object bindingComponent, View view, RecyclerView recyclerView, TextView textView) {
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
        this.titleView = textView;
    }

    /** Inflates layout/color_scheme_dialog_test_layout_item and binds it. */
    public static TitledRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent and the attach flag are passed through to the inflater. When attachToParent
        // is false, a non-null parent still supplies layout params for the root, but the root is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.color_scheme_dialog_test_layout_item, parent, attachToParent);
    }
}
