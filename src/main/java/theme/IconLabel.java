package theme;

import android.graphics.drawable.Drawable;

/** An app's icon and label, as listed in an icon-shape preview. */
public final class IconLabel {
    public final Drawable icon;
    public final CharSequence label;

    public IconLabel(Drawable icon, CharSequence label) {
        this.icon = icon;
        this.label = label;
    }
}
