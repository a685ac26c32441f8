/*
 * Abstract base extended by ActivityGuideLayoutFreeStyleBinding; the subclass passes the next
 * button up with the root, and it is kept here as a final field.
 */
package guide;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Second guide page (free-style widgets): its next button.
 */
public abstract class FreeStyleLayoutBinding extends ViewDataBinding {
    public final TextView nextButton;

    public FreeStyleLayoutBinding(Object component, View root, int localFieldCount, TextView nextButton) {
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
    }
}
