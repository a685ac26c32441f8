/*
 * Abstract base of the icon-shape guide binding: it only stores the nineteen views handed up by
 * the concrete binding, each in a final field of the same name.
 */
package guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Icon shape guide page: the eight shape buttons, eight icon previews in their grid, the content area and the next button.
 */
public abstract class IconShapeLayoutBinding extends ViewDataBinding {
    public final ImageView shapeSquare;
    public final ImageView shapeLemon;
    public final ImageView shapeFour;
    public final LinearLayout previewGrid;
    public final ImageView shapeIosRoundSquare;
    /**
     * Unlike the other guide pages, the next button here is an ImageView, not a TextView.
     */
    public final ImageView nextButton;
    /**
     * The page's ConstraintLayout, the only field of that type.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView shapeSquircle;
    public final ImageView shapeRoundSquare;
    public final ImageView shapeCircle;
    public final ImageView shapeTeardrop;
    /**
     * preview1 to preview8 are separate fields rather than an array, so code that walks them must
     * name each one.
     */
    public final ImageView preview1;
    public final ImageView preview2;
    public final ImageView preview3;
    public final ImageView preview4;
    public final ImageView preview5;
    public final ImageView preview6;
    public final ImageView preview7;
    public final ImageView preview8;

    /**
     * localFieldCount is passed straight to ViewDataBinding; the concrete binding gives 0. The
     * view arguments follow a fixed order that the subclass repeats positionally, so any change
     * must be made in both places.
     */
    public IconShapeLayoutBinding(Object component, View root, int localFieldCount, ImageView shapeSquare, ImageView shapeLemon, ImageView shapeFour, LinearLayout previewGrid, ImageView shapeIosRoundSquare, ImageView nextButton, ConstraintLayout contentLayout, ImageView shapeSquircle, ImageView shapeRoundSquare, ImageView shapeCircle, ImageView shapeTeardrop, ImageView preview1, ImageView preview2, ImageView preview3, ImageView preview4, ImageView preview5, ImageView preview6, ImageView preview7, ImageView preview8) {
        super(component, root, localFieldCount);
        this.shapeSquare = shapeSquare;
        this.shapeLemon = shapeLemon;
        this.shapeFour = shapeFour;
        this.previewGrid = previewGrid;
        this.shapeIosRoundSquare = shapeIosRoundSquare;
        this.nextButton = nextButton;
        this.contentLayout = contentLayout;
        this.shapeSquircle = shapeSquircle;
        this.shapeRoundSquare = shapeRoundSquare;
        this.shapeCircle = shapeCircle;
        this.shapeTeardrop = shapeTeardrop;
        this.preview1 = preview1;
        this.preview2 = preview2;
        this.preview3 = preview3;
        this.preview4 = preview4;
        this.preview5 = preview5;
        this.preview6 = preview6;
        this.preview7 = preview7;
        this.preview8 = preview8;
    }
}
