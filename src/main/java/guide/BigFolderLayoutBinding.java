/*
 * Abstract base of the concrete big-folder binding: it stores the next button passed up from the
 * subclass, while ViewDataBinding keeps the root view.
 */
package guide;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * First guide page (big folders): its next button.
 */
public abstract class BigFolderLayoutBinding extends ViewDataBinding {
    public final TextView nextButton;

    public BigFolderLayoutBinding(Object component, View root, int localFieldCount, TextView nextButton) {
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
    }
}
