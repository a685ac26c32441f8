/*
 * Holds a final reference to one LinearLayout and passes the root view to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

    public abstract class AddButtonBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final LinearLayout rootLayout;

  static {
    DEFAULT_VALUE = 0;
  }

  public AddButtonBinding(Object _bindingComponent, View _root,
      LinearLayout rootLayout) {
    // Zero tells ViewDataBinding that no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
