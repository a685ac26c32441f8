package com.t.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screens' on/off row. skipListener lets the next change through without asking the
 * change listener (for changes the code makes itself); syncSwitch redraws the row after the
 * checked state was set from code.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    public boolean skipListener;
    // The com.material.widget.Switch that last reported a change of this row (TaskHolder).
    public Object switchView;

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks preference's change listener about newValue; true lets the change go through.
     */
    public static boolean callListener(CheckBoxPreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    public void syncSwitch() {
        notifyChanged();
    }

    /**
     * Called by the screen when it pauses; the row holds nothing that must stop then.
     */
    public void onPause() {
    }
}
