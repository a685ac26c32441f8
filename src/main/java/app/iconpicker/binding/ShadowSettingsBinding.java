/*
 * Abstract binding holding the views of a shadow settings panel. Radius, horizontal offset,
 * vertical offset and opacity each have a container, seek bar and label; there is also an angle
 * seek bar and label, a colour panel, and a second horizontal container. The constructor copies
 * its positional arguments straight into the final fields, so callers must pass the views in
 * exactly that order.
 */
package app.iconpicker.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.solririo.preferencelib.preferences.colorpicker.ColorPickerPanelView;

public abstract class ShadowSettingsBinding extends ViewDataBinding {
    public static final int bindingId = 0;
    public final LinearLayout radiusContainer;
    public final AppCompatSeekBar radiusSeekBar;
    public final TextView radiusLabel;
    public final LinearLayout horizontalContainer;
    public final LinearLayout horizontalOffsetContainer;
    public final AppCompatSeekBar horizontalOffsetSeekBar;
    public final TextView horizontalOffsetLabel;
    public final LinearLayout verticalContainer;
    public final AppCompatSeekBar verticalOffsetSeekBar;
    public final TextView verticalOffsetLabel;
    public final TextView angleLabel;
    public final ColorPickerPanelView shadowColorView;
    public final AppCompatSeekBar angleSeekBar;
    public final LinearLayout opacityContainer;
    public final AppCompatSeekBar opacitySeekBar;
    public final TextView opacityLabel;
    /**
     * The argument order is not grouped by setting. textView4 (the angle label) comes before the
     * colour panel and appCompatSeekBar4 (the angle seek bar), and linearLayout2 and linearLayout3
     * fill two different horizontal fields. Swapping any pair of same-typed arguments still
     * compiles but binds the wrong view.
     */
    public ShadowSettingsBinding(Object bindingComponent, View root, LinearLayout linearLayout, AppCompatSeekBar appCompatSeekBar, TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatSeekBar appCompatSeekBar2, TextView textView2, LinearLayout linearLayout4, AppCompatSeekBar appCompatSeekBar3, TextView textView3, TextView textView4, ColorPickerPanelView colorPickerPanelView, AppCompatSeekBar appCompatSeekBar4, LinearLayout linearLayout5, AppCompatSeekBar appCompatSeekBar5, TextView textView5) {
        super(bindingComponent, root, 0);
        this.radiusContainer = linearLayout;
        this.radiusSeekBar = appCompatSeekBar;
        this.radiusLabel = textView;
        this.horizontalContainer = linearLayout2;
        this.horizontalOffsetContainer = linearLayout3;
        this.horizontalOffsetSeekBar = appCompatSeekBar2;
        this.horizontalOffsetLabel = textView2;
        this.verticalContainer = linearLayout4;
        this.verticalOffsetSeekBar = appCompatSeekBar3;
        this.verticalOffsetLabel = textView3;
        this.angleLabel = textView4;
        this.shadowColorView = colorPickerPanelView;
        this.angleSeekBar = appCompatSeekBar4;
        this.opacityContainer = linearLayout5;
        this.opacitySeekBar = appCompatSeekBar5;
        this.opacityLabel = textView5;
    }
}
