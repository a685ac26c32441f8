/*
 * Holds the views of a data-bound rating dialog: the rate button, a hint image and five star
 * images, all handed in by a subclass's constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the rating dialog (rating_app_dialog_layout): five stars, the rate button and the
 * hand that hints at the stars.
 */
public abstract class RatingDialogBinding extends ViewDataBinding {
    /**
     * The names differ from the constructor's parameters: rate becomes rateButton and rateHand
     * becomes hintView.
     */
    public final TextView rateButton;
    public final ImageView hintView;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    protected RatingDialogBinding(Object bindingComponent, View root, TextView rate, ImageView rateHand,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        // The 0 means the binding observes no local fields, so nothing here rebinds on data
        // changes.
        super(bindingComponent, root, 0);
        this.rateButton = rate;
        this.hintView = rateHand;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }
}
