package com.android.customization.model.iconback;

/** One icon shape of the shape picker: its title, its picture and the key it is saved under. */
public final class IconBackOption {
    public final String title;
    public final int iconRes;
    public final String shapeName;

    public IconBackOption(String title, int iconRes, String shapeName) {
        this.title = title;
        this.iconRes = iconRes;
        this.shapeName = shapeName;
    }
}
