package app.iconpicker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a layout with a RecyclerView and a title TextView; registers no observable
 * fields.
 */
public abstract class TitledRecyclerBinding extends ViewDataBinding {
    public static final int sharedId = 0;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public TitledRecyclerBinding(Object obj, View view, RecyclerView recyclerView, TextView textView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.titleView = textView;
    }
}
