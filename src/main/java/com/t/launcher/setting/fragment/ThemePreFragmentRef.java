/*
 * Holds a final reference to the ThemePreFragment given at construction.
 */
package com.t.launcher.setting.fragment;

public final class ThemePreFragmentRef {

    public final ThemePreFragment fragment;

    public ThemePreFragmentRef(ThemePreFragment f) {
        fragment = f;
    }

}
