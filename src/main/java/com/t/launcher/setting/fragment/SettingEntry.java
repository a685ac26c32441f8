/*
 * Plain mutable holder that pairs a name with a count and an enabled flag.
 */
package com.t.launcher.setting.fragment;

public final class SettingEntry {
    public String name;
    public int count;
    public boolean enabled;
}
