/*
 * Applies the label switch to the setting activity. It stores showLabels, which
 * ButtonClickListener later saves, and passes the value to the style adapter. It then rebuilds the
 * preview's shape and invalidates the preview so it redraws.
 */
package app.freestyle;

import android.widget.CompoundButton;

import com.midelor.freestyle.FreeStyleSettingActivity;

/**
 * Handles switch state changes.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FreeStyleSettingActivity activity;

    public SwitchCheckListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showLabels = isChecked;
        activity.styleAdapter.setShowLabels(isChecked);
        // The shape is updated before invalidate so that the redraw reflects the new label
        // setting.
        activity.preview.updateShape();
        activity.preview.invalidate();
    }
}
