/*
 * Plain holder for one theme choice: its key, preview layout and selected flag.
 */
package com.t.kkwidget.clock;

public final class ClockThemeItem {
    public String title;
    public int layoutRes;
    public boolean selected;
}
