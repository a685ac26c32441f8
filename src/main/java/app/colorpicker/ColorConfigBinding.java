/*
 * Holds direct references to the views of a colour configuration layout: three colour image views,
 * a colour label with its seek bar, and two containers with labels and seek bars for the linear
 * and the radial settings. The constructor sets up ViewDataBinding and stores each view argument
 * in the field of the same name.
 */
package app.colorpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ColorConfigBinding extends ViewDataBinding {
    public final LinearLayout linearConfigView;
    public final TextView linearAngle;
    /**
     * Seek bars sit beside the text views that share their prefix, e.g. linearAngle with
     * linearAngleSeekBar.
     */
    public final SeekBar linearAngleSeekBar;
    public final TextView linearXPosition;
    public final SeekBar linearXSeekBar;
    public final TextView linearYPosition;
    /**
     * ivColor1 to ivColor3 are the three colour image views; only the first colour has its own
     * label and seek bar fields.
     */
    public final ImageView ivColor1;
    public final ImageView ivColor2;
    public final ImageView ivColor3;
    public final TextView selectColor1;
    public final SeekBar selectColor1Bar;
    public final LinearLayout radialConfigView;
    public final TextView radialRadius;
    public final SeekBar radialRadiusSeekBar;
    public final TextView radialXCenter;
    public final SeekBar radialXCenterSeekBar;
    public final TextView radialYCenter;
    public final TextView secondaryLabel;
    public final SeekBar radialYCenterSeekBar;

    /**
     * Parameter order does not follow field order. For example, linearXPosition comes before
     * linearAngleSeekBar and secondaryLabel before radialYCenterSeekBar. Keep this order in step
     * with every caller that passes views positionally.
     */
    public ColorConfigBinding(Object bindingComponent, View root, ImageView ivColor1, ImageView ivColor2, ImageView ivColor3,
            TextView selectColor1, SeekBar selectColor1Bar, LinearLayout linearConfigView, TextView linearAngle, TextView linearXPosition,
            SeekBar linearAngleSeekBar, TextView linearYPosition, SeekBar linearXSeekBar, LinearLayout radialConfigView, TextView radialRadius,
            SeekBar radialRadiusSeekBar, TextView radialXCenter, TextView radialYCenter, SeekBar radialXCenterSeekBar, TextView secondaryLabel,
            SeekBar radialYCenterSeekBar) {
        // The 0 is the local field count, so ViewDataBinding tracks no observable fields for this
        // binding.
        super(bindingComponent, root, 0);
        this.ivColor1 = ivColor1;
        this.ivColor2 = ivColor2;
        this.ivColor3 = ivColor3;
        this.selectColor1 = selectColor1;
        this.selectColor1Bar = selectColor1Bar;
        this.linearConfigView = linearConfigView;
        this.linearAngle = linearAngle;
        this.linearXPosition = linearXPosition;
        this.linearAngleSeekBar = linearAngleSeekBar;
        this.linearYPosition = linearYPosition;
        this.linearXSeekBar = linearXSeekBar;
        this.radialConfigView = radialConfigView;
        this.radialRadius = radialRadius;
        this.radialRadiusSeekBar = radialRadiusSeekBar;
        this.radialXCenter = radialXCenter;
        this.radialYCenter = radialYCenter;
        this.radialXCenterSeekBar = radialXCenterSeekBar;
        this.secondaryLabel = secondaryLabel;
        this.radialYCenterSeekBar = radialYCenterSeekBar;
    }
}
