/*
 * Abstract base of the wallpaper guide binding: it stores eleven parts of the page passed up by
 * the concrete binding, ten views plus the placeholder's included binding.
 */
package guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewbinding.IncludedLayoutBinding;

/**
 * Wallpaper guide page: the current and recommended wallpaper options (frame, label, check box), the current wallpaper's preview with its placeholder, and the done button.
 */
public abstract class WallpaperLayoutBinding extends ViewDataBinding {
    /**
     * The current and recommended fields mirror each other as check box, option row, phone frame
     * and label; only the current side has a preview ImageView.
     */
    public final CheckBox currentWallpaperCheck;
    public final CheckBox recommendedWallpaperCheck;
    public final LinearLayout currentWallpaperOption;
    public final TextView doneButton;
    public final LinearLayout recommendedWallpaperOption;
    /**
     * A binding of an included layout rather than a View; the placeholder's views are reached
     * through this object.
     */
    public final IncludedLayoutBinding wallpaperPlaceholder;
    public final RelativeLayout currentPhoneFrame;
    public final ImageView currentWallpaperPreview;
    public final TextView currentWallpaperLabel;
    public final RelativeLayout recommendedPhoneFrame;
    public final TextView recommendedWallpaperLabel;

    /**
     * The concrete binding's call must list the arguments in exactly this order, since several
     * share a type and a swap would not be caught at compile time.
     */
    public WallpaperLayoutBinding(Object component, View root, int localFieldCount, CheckBox currentWallpaperCheck, CheckBox recommendedWallpaperCheck, LinearLayout currentWallpaperOption, TextView doneButton, LinearLayout recommendedWallpaperOption, IncludedLayoutBinding wallpaperPlaceholder, RelativeLayout currentPhoneFrame, ImageView currentWallpaperPreview, TextView currentWallpaperLabel, RelativeLayout recommendedPhoneFrame, TextView recommendedWallpaperLabel) {
        super(component, root, localFieldCount);
        this.currentWallpaperCheck = currentWallpaperCheck;
        this.recommendedWallpaperCheck = recommendedWallpaperCheck;
        this.currentWallpaperOption = currentWallpaperOption;
        this.doneButton = doneButton;
        this.recommendedWallpaperOption = recommendedWallpaperOption;
        this.wallpaperPlaceholder = wallpaperPlaceholder;
        this.currentPhoneFrame = currentPhoneFrame;
        this.currentWallpaperPreview = currentWallpaperPreview;
        this.currentWallpaperLabel = currentWallpaperLabel;
        this.recommendedPhoneFrame = recommendedPhoneFrame;
        this.recommendedWallpaperLabel = recommendedWallpaperLabel;
    }
}
