package listener;

import android.view.View;

import com.t.launcher.dialog.ChooseAppsLayout;

/**
 * Clicks of the app chooser popup: kind 0 a tap outside its content closes it, kind 1 the switch
 * row flips the switch.
 */
public final class ChooseAppsClickListener implements View.OnClickListener {
    public final ChooseAppsLayout layout;
    public final int kind;

    public ChooseAppsClickListener(ChooseAppsLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            layout.dragLayer.removeView(layout);
        } else {
            layout.appSwitch.performClick();
        }
    }
}
