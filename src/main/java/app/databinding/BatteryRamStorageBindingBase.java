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
    public final TextView weekLabel;
    public final TextView weekText;
    public final TextClock clockDate;
    public final TextClock clockWeek;
    public final TextView percentText;
    public final ConstraintLayout batteryBox;
    public final TextView memoryText;
    public final TextView memoryButton;
    public final TextView storageText;
    public final TextView storageButton;
    public final ShapeableImageView weatherIcon;
    public final CustomInspectLiuDigitalClock weatherClock;
    public final ConstraintLayout memoryBox;
    /** The layout's root (slot 0, weather_root), whose tag the mapper clears. */
    public final ConstraintLayout rootLayout;

    protected BatteryRamStorageBindingBase(Object component, View root, ImageView leftContainer, TextView viewBg,
            TextView clockHour, TextClock clockDate, TextClock clockWeek, TextView batteryLevel,
            ConstraintLayout batteryClipView, TextView memoryTv, TextView memoryTv2, TextView storageTv,
            TextView storageTv2, ShapeableImageView weatherIcon, CustomInspectLiuDigitalClock weatherClock,
            ConstraintLayout weatherContainer) {
        super(component, root, 0);
        this.batteryImage = leftContainer;
        this.weekLabel = viewBg;
        this.weekText = clockHour;
        this.clockDate = clockDate;
        this.clockWeek = clockWeek;
        this.percentText = batteryLevel;
        this.batteryBox = batteryClipView;
        this.memoryText = memoryTv;
        this.memoryButton = memoryTv2;
        this.storageText = storageTv;
        this.storageButton = storageTv2;
        this.weatherIcon = weatherIcon;
        this.weatherClock = weatherClock;
        this.memoryBox = weatherContainer;
        this.rootLayout = weatherContainer;
    }
}
