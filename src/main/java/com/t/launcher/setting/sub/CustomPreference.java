package com.t.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.t.launcher.setting.fragment.ThemePreFragmentRef;

/**
 * A plain settings row (the icon theme and icon pack entries) that keeps a reference to the theme
 * screen it belongs to.
 */
public class CustomPreference extends Preference {
    public ThemePreFragmentRef fragmentRef;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
