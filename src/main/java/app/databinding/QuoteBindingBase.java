package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class QuoteBindingBase extends ViewDataBinding {

    public final ImageView quoteBackground;
    public final TextView quoteText;
    public final ConstraintLayout rootLayout;

    public QuoteBindingBase(Object component, View root,
                                ImageView quoteBackground, TextView quoteText,
                                ConstraintLayout rootLayout) {
        // 0 observed local fields, so subclasses never receive field-change callbacks for any
        // slot.
        super(component, root, 0);
        this.quoteBackground = quoteBackground;
        this.quoteText = quoteText;
        this.rootLayout = rootLayout;
    }
}
