package app.colorpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds direct references to the colour configuration views. Each field is assigned once in the
 * constructor and never reassigned.
 */
public abstract class ColorConfigBinding extends ViewDataBinding {
    public final LinearLayout linearConfigView;
    public final TextView linearAngle;
    public final SeekBar linearAngleSeekBar;
    public final TextView linearXPosition;
    public final SeekBar linearXSeekBar;
    public final TextView linearYPosition;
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
     * Parameter order does not follow field order. For example, textView3 becomes linearXPosition
     * and textView8 becomes secondaryLabel. Keep this mapping in step with every caller that
     * passes views positionally.
     */
    public ColorConfigBinding(Object obj, View view, ImageView imageView, ImageView imageView2, ImageView imageView3,
            TextView textView, SeekBar seekBar, LinearLayout linearLayout, TextView textView2, TextView textView3,
            SeekBar seekBar2, TextView textView4, SeekBar seekBar3, LinearLayout linearLayout2, TextView textView5,
            SeekBar seekBar4, TextView textView6, TextView textView7, SeekBar seekBar5, TextView textView8,
            SeekBar seekBar6) {
        // Local field count is 0 because this binding observes no fields. This matches
        // onFieldChange always returning false in the implementation.
        super(obj, view, 0);
        this.ivColor1 = imageView;
        this.ivColor2 = imageView2;
        this.ivColor3 = imageView3;
        this.selectColor1 = textView;
        this.selectColor1Bar = seekBar;
        this.linearConfigView = linearLayout;
        this.linearAngle = textView2;
        this.linearXPosition = textView3;
        this.linearAngleSeekBar = seekBar2;
        this.linearYPosition = textView4;
        this.linearXSeekBar = seekBar3;
        this.radialConfigView = linearLayout2;
        this.radialRadius = textView5;
        this.radialRadiusSeekBar = seekBar4;
        this.radialXCenter = textView6;
        this.radialYCenter = textView7;
        this.radialXCenterSeekBar = seekBar5;
        this.secondaryLabel = textView8;
        this.radialYCenterSeekBar = seekBar6;
    }
}
