package common;

import android.content.res.ColorStateList;

/** Colour values between the forms the icon colouring code passes around. */
public final class ColorConverter {

    private ColorConverter() {
    }

    /** The colour a state list shows by default. */
    public static int fromColorStateList(ColorStateList colors) {
        return colors.getDefaultColor();
    }

    /** The colour as an opaque ARGB int. */
    public static int toColorInt(int color) {
        return color | 0xFF000000;
    }
}
