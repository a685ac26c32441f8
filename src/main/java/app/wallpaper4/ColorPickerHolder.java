package app.wallpaper4;

import android.content.Context;

/** The colour a colour-picker button starts from, and where the picker opens. */
public final class ColorPickerHolder {
    public final Context context;
    public int color;

    public ColorPickerHolder(Context context, int color) {
        this.context = context;
        this.color = color;
    }
}
