/*
 * Abstract binding holding a stroke option item's stroke image, check image and label, stored
 * exactly as the constructor receives them.
 */
package app.iconpicker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StrokeOptionBinding extends ViewDataBinding {
    public final ImageView strokeImage;
    public final ImageView checkImage;
    public final TextView strokeLabel;
    public StrokeOptionBinding(Object bindingComponent, View root, ImageView strokeImage, ImageView checkImage, TextView strokeLabel) {
        super(bindingComponent, root, 0);
        this.strokeImage = strokeImage;
        this.checkImage = checkImage;
        this.strokeLabel = strokeLabel;
    }
}
