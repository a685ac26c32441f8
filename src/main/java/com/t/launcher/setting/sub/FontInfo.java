/*
 * Holds a Typeface together with an int style value and has no behavior of its own.
 */
package com.t.launcher.setting.sub;

import android.graphics.Typeface;

public final class FontInfo {
    public Typeface typeface;
    public int style;
}
