/*
 * Base binding that keeps the frame image view and the root layout; it passes 0 as
 * ViewDataBinding's count of observed local fields, so it watches no observables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.midelor.blur.util.BlurConstraintLayout;

public abstract class BlurBindingBase extends ViewDataBinding {

    public final ImageView frameView;
    public final BlurConstraintLayout rootLayout;

    public BlurBindingBase(Object component, View root, ImageView frameView,
                               BlurConstraintLayout rootLayout) {
        super(component, root, 0);
        this.frameView = frameView;
        this.rootLayout = rootLayout;
    }
}
