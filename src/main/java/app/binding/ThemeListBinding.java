/*
 * Base binding with a LinearLayout container and a RecyclerView listView, both final and set once.
 * The 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemeListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView listView;

    public ThemeListBinding(Object _bindingComponent, @NonNull View _root,
        @NonNull LinearLayout container, @NonNull RecyclerView listView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.listView = listView;
    }
}
