package com.welrovan;

import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.launcher.util.ControllerTouchListener;

/**
 * Abstract container for floating views that consume every touch reaching them.
 */
public abstract class AbstractFloatingView extends LinearLayout implements ControllerTouchListener {

    public static final int FLAG_NONE = 0;

    /**
     * Cleared by updateBatterySaver once the low-power state has been applied.
     */
    public boolean needsUpdate;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Always false, so this view never consumes events through the controller path.
     */
    @Override
    public final boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Do not let touch escape to the underlying view.
        return true;
    }

    public abstract void setLowPowerMode(boolean isLowPower);

    public abstract boolean isExpanded();

    /**
     * Passes false to {@link #setLowPowerMode(boolean)} while the system power saver is on, true otherwise.
     */
    public final void updateBatterySaver() {
        Context context = getContext();
        PowerManager powerManager;
        // Counts as not low power before Lollipop, when SKIP_POWER_SAVE_CHECK is set, or when no
        // PowerManager is returned.
        boolean lowPower = (Utilities.ATLEAST_LOLLIPOP && !Utilities.SKIP_POWER_SAVE_CHECK
                && (powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE)) != null)
                ? powerManager.isPowerSaveMode() : false;
        setLowPowerMode(!lowPower);
        // Reset only after setLowPowerMode has returned.
        needsUpdate = false;
    }
}
