package switches;

import android.app.Activity;

import com.t.switchwidget.SwitchViewImageView;

/**
 * One switch of the switches widget (Wi-Fi, Bluetooth, sound mode, sync ...): its title, the
 * activity it works for (hostActivity), its last known state, and the slot view that shows its
 * state (bindView, with a state icon), a tap on which toggles it; unbind() lets go of what
 * bindView registered.
 */
public abstract class SwitchItem {
    public final Object hostActivity;
    public Object title;
    public int lastState;

    public SwitchItem(Activity activity) {
        this.hostActivity = activity;
    }

    public abstract String getTitle();

    public abstract void bindView(SwitchViewImageView view);

    public abstract void unbind();

    public abstract void toggle();

    /** Shows this switch in the slot; the caller has released the slot's previous switch. */
    public void attachView(SwitchViewImageView view) {
        view.switchItem = this;
        bindView(view);
    }
}
