/*
 * Abstract binding holding one RecyclerView, with a static helper that inflates its layout.
 */
package app.iconpicker.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public abstract class RecyclerBinding extends ViewDataBinding {
    public static final int bindingId = 0;
    public final RecyclerView recyclerView;
    public RecyclerBinding(Object bindingComponent, View view, RecyclerView recyclerView) {
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
    }

    /** Inflates layout/color_scheme_dialog_test_layout (the colour scheme list) and binds it. */
    public static RecyclerBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root gets no parent layout params. The return type is
        // inferred, so if the layout's binding is not a RecyclerBinding, this fails with
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.color_scheme_dialog_test_layout, null, false);
    }
}
