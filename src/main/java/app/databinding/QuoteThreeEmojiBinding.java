/*
 * Keeps the quote widget's three emoji images, its quote text and its root as final fields set
 * once by the constructor, for the widget code to fill; no observed fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the quote widget with three emoji (smile_quote_view_4x2_3).
 */
public abstract class QuoteThreeEmojiBinding extends ViewDataBinding {
    public final ImageView emojiOne;
    public final ImageView emojiTwo;
    public final ImageView emojiThree;
    public final TextView quoteText;
    public final ConstraintLayout rootLayout;

    /**
     * The emoji come first, in order one to three, so callers must pass them in that order.
     */
    protected QuoteThreeEmojiBinding(Object bindingComponent, View root, ImageView emojiOne, ImageView emojiTwo,
            ImageView emojiThree, TextView quoteText, ConstraintLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.emojiOne = emojiOne;
        this.emojiTwo = emojiTwo;
        this.emojiThree = emojiThree;
        this.quoteText = quoteText;
        this.rootLayout = rootLayout;
    }
}
