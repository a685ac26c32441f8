/*
 * Base binding for a layout whose one exposed view is the ImageView thumbnail, set once in the
 * constructor. No observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnail;

    public ThumbnailBinding(Object _bindingComponent, @NonNull View _root,
        @NonNull ImageView thumbnail) {
        super(_bindingComponent, _root, 0);
        this.thumbnail = thumbnail;
    }
}
