/*
 * Base binding that holds five views of a screen as final fields set once in the constructor: two
 * TextViews, an ImageView, a LinearLayout and a RecyclerView. It tracks no observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PremiumBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    /**
     * subtitleText and titleText share a type and come first and third. Swapping them still
     * compiles, so subclasses must pass them in exactly this order.
     */
    public PremiumBaseBinding(Object _bindingComponent, @NonNull View _root,
        @NonNull TextView subtitleText, @NonNull ImageView iconView,
        @NonNull TextView titleText, @NonNull LinearLayout container,
        @NonNull RecyclerView itemList) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.itemList = itemList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.iconView = iconView;
    }
}
