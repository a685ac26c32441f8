/*
 * Holds the fourteen views of one inflated widget layout as final fields, filled once by the
 * constructor from views a concrete binding finds, so other code can set their text, images and
 * clocks. The base registers no observed fields, so nothing here rebinds on its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.weather.widget.CustomInspectLiuDigitalClock;

/**
 * Binding of the battery, memory and storage widget with its weather clock: the battery box (its
 * clipped image and percentage), the memory and storage boxes (their values and buttons), the week
 * box, the clock and the weather.
 */
public abstract class BatteryRamStorageBindingBase extends ViewDataBinding {
    public final ImageView batteryImage;
    public final TextView percentText;
    public final TextView batteryLabel;
    public final TextClock weekLabel;
    /**
     * A TextClock, so the view keeps its own text in step with the current time rather than
     * showing text set by the caller.
     */
    public final TextClock memoryButton;
    public final TextView weekText;
    public final ConstraintLayout batteryBox;
    public final TextView memoryText;
    public final TextView ramLabel;
    public final TextView storageText;
    public final TextView storageButton;
    /**
     * A ShapeableImageView, whose corners and outline come from its shape appearance.
     */
    public final ShapeableImageView memoryBox;
    /**
     * Typed as the weather package's custom clock, so its own methods are reachable without a
     * cast.
     */
    public final CustomInspectLiuDigitalClock valueBox;
    public final ConstraintLayout rootLayout;

    protected BatteryRamStorageBindingBase(Object component, View root, ImageView batteryImage, TextView percentText,
            TextView batteryLabel, TextClock weekLabel, TextClock memoryButton, TextView weekText,
            ConstraintLayout batteryBox, TextView memoryText, TextView ramLabel, TextView storageText,
            TextView storageButton, ShapeableImageView memoryBox, CustomInspectLiuDigitalClock valueBox,
            ConstraintLayout rootLayout) {
        // Zero local fields: the binding watches no observable values, so only explicit calls
        // change these views.
        super(component, root, 0);
        this.batteryImage = batteryImage;
        this.percentText = percentText;
        this.batteryLabel = batteryLabel;
        this.weekLabel = weekLabel;
        this.memoryButton = memoryButton;
        this.weekText = weekText;
        this.batteryBox = batteryBox;
        this.memoryText = memoryText;
        this.ramLabel = ramLabel;
        this.storageText = storageText;
        this.storageButton = storageButton;
        this.memoryBox = memoryBox;
        this.valueBox = valueBox;
        this.rootLayout = rootLayout;
    }
}
