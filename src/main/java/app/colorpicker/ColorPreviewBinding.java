/*
 * Binding base for a layout with one bound view, a ColorView kept in colorView, and no observable
 * fields (the 0 passed to ViewDataBinding).
 */
package app.colorpicker;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.jalraro.views.ColorView;

public abstract class ColorPreviewBinding extends ViewDataBinding {
    public ColorPreviewBinding(Object bindingComponent, View root, ColorView colorView) {
        super(bindingComponent, root, 0);
        this.colorView = colorView;
    }

    public final ColorView colorView;
}
