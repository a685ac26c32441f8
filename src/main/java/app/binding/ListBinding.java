/*
 * Base for bindings whose layout holds a RecyclerView, kept in listView. The static inflate builds
 * one from a layout resource through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public abstract class ListBinding extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final RecyclerView listView;

  static {
    NONE = 0;
  }

  public ListBinding(Object _bindingComponent, @NonNull View _root,
      @NonNull RecyclerView listView) {
    super(_bindingComponent, _root, 0);
    this.listView = listView;
  }

  /** Inflates edititem_font (the font colour list). */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The result type is inferred from the return type. The binding made for this layout must
    // therefore be a ListBinding, or the cast fails at run time. If root is null, nothing is
    // attached.
    return DataBindingUtil.inflate(inflater, R.layout.edititem_font, root, attachToRoot);
  }
}
