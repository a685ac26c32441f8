/*
 * Picks the drawable used for the current page indicator: the dark version when the saved color
 * mode is "black" and the light version otherwise.
 */
package com.welrovan;

import android.graphics.drawable.BitmapDrawable;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;

public final class IndicatorIcon {

    public int indicatorResId;

    public IndicatorIcon() {
        BitmapDrawable roundMask = Launcher.roundMask;
        int resource;
        try {
            if (LauncherPrefs.getColorMode(LauncherApplication.instance)
                    .equals("black")) {
                resource = R.drawable.ic_pageindicator_dark_current;
            }else{
                resource = R.drawable.ic_pageindicator_current;
            }
        }catch (Exception e){
            resource = R.drawable.ic_pageindicator_current;
            e.printStackTrace();
        }
        indicatorResId = resource;
    }

    /**
     * This constructor leaves indicatorResId at 0.
     */
    public IndicatorIcon(int unused) {
    }
}
