package com.midelor.freestyle.util;

import android.content.ComponentName;

import com.midelor.compat.ComponentKey;

/**
 * One app placed on a free-style widget: its slot (position) and the app it opens.
 */
public final class FreeStyleAppInfo {
    public final int position;
    public final ComponentKey componentKey;
    public final ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentKey componentKey) {
        this.position = position;
        this.componentKey = componentKey;
        this.componentName = componentKey.componentName;
    }
}
