package com.t.launcher.compat;

import android.os.Parcelable;

/**
 * The pin request an app sends with a shortcut (LauncherApps.PinItemRequest), reached by method
 * name so that the launcher also loads where the platform class is missing.
 */
public final class PinItemRequestCompat {
    public final Parcelable request;

    public PinItemRequestCompat(Parcelable request) {
        this.request = request;
    }

    /** Calls the request's method of that name without arguments (getRequestType, getShortcutInfo, accept). */
    public Object invoke(String methodName) {
        try {
            return request.getClass().getDeclaredMethod(methodName).invoke(request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
