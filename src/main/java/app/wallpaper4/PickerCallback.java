package app.wallpaper4;

import com.android.wallpaper.picker.CustomizationPickerActivity;

/** Registered with the network monitor so the picker refreshes when the network type changes. */
public final class PickerCallback {
    public final CustomizationPickerActivity activity;

    public PickerCallback(CustomizationPickerActivity activity) {
        this.activity = activity;
    }
}
