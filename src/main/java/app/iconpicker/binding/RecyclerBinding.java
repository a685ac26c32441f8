package app.iconpicker.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding holding the layout's RecyclerView; passes 0 observable fields to ViewDataBinding.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
    public static final int bindingId = 0;
    public final RecyclerView recyclerView;
    public RecyclerBinding(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }
}
