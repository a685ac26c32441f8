package constants;

import android.graphics.Canvas;

/** Shared drawing state of the theme lists. */
public final class ThemeConstants {
    public static final Canvas canvas = new Canvas();
}
