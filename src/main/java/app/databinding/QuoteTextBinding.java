/*
 * Holds final references to a quote TextView and its ConstraintLayout root, stored as passed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

    public abstract class QuoteTextBinding extends ViewDataBinding {
  public final TextView quoteText;

  public final ConstraintLayout rootLayout;

  public QuoteTextBinding(Object _bindingComponent, View _root,
      TextView quoteText, ConstraintLayout rootLayout) {
    // No observable local fields are tracked, hence the 0.
    super(_bindingComponent, _root, 0);
    this.quoteText = quoteText;
    this.rootLayout = rootLayout;
  }
}
