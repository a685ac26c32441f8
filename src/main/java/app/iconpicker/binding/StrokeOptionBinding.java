package app.iconpicker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StrokeOptionBinding extends ViewDataBinding {
    public final ImageView strokeImage;
    public final ImageView checkImage;
    public final TextView strokeLabel;
    /**
     * Both images share a type, so order decides wiring: the first is the stroke image, the second
     * the check image.
     */
    public StrokeOptionBinding(Object obj, View view, ImageView imageView, ImageView imageView2, TextView textView) {
        super(obj, view, 0);
        this.strokeImage = imageView;
        this.checkImage = imageView2;
        this.strokeLabel = textView;
    }
}
