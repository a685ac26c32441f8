package com.solririo.preferencelib.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * An on/off settings row drawn as a switch.
 */
public class SwitchCompatMDPreference extends SwitchPreference {
    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
