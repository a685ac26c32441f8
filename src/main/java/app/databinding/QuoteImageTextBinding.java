/*
 * Holds final references to a background ImageView, a quote TextView and the ConstraintLayout
 * root, each stored as passed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

    public abstract class QuoteImageTextBinding extends ViewDataBinding {
  public final ImageView quoteBg;

  public final TextView quoteText;

  public final ConstraintLayout rootLayout;

  public QuoteImageTextBinding(Object _bindingComponent, View _root,
      ImageView quoteBg, TextView quoteText, ConstraintLayout rootLayout) {
    // Zero observable local fields are registered with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.quoteBg = quoteBg;
    this.quoteText = quoteText;
    this.rootLayout = rootLayout;
  }
}
