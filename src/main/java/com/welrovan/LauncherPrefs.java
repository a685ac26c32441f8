package com.welrovan;

/**
 * The configuration the launcher last loaded its items under, kept in the "launcher.preferences"
 * file: the locale, then the mobile country and network codes (-1 when unknown).
 */
public class LauncherPrefs {

    public String label;

    public int primaryValue = -1;

    public int secondaryValue = -1;
}
