package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
  /**
   * Set in the static block, so this is not a compile-time constant inlined into callers.
   */
  public static final int NONE;
  @NonNull
  public final RecyclerView listView;

  static {
    NONE = 0;
  }

  public ListBinding(Object _bindingComponent, @NonNull View _root,
      @NonNull RecyclerView listView) {
    // No observed local fields.
    super(_bindingComponent, _root, 0);
    this.listView = listView;
  }
}
