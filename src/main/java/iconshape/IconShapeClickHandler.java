/*
 * Handles clicks on the icon-shape settings screen. Mode 0 closes the activity, and any other mode
 * toggles the switch in the activity's binding.
 */
package iconshape;

import android.view.View;

import com.solririo.iconshape.activity.IconShapeSettingActivity;

public final class IconShapeClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction. Only 0 finishes the activity; every other value toggles the switch.
     */
    public final int mode;

    public final IconShapeSettingActivity activity;

    public IconShapeClickHandler(IconShapeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            default:
                this.activity.binding.switchView.toggle();
                return;
        }
    }
}
