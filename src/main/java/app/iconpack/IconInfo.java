/*
 * Holds one icon drawable with its display label and resource name; only the icon can be replaced
 * after construction.
 */
package app.iconpack;

import android.graphics.drawable.Drawable;

public final class IconInfo {
    public Drawable icon = null;
    public final String label;
    public final String resourceName;

    public IconInfo(Drawable drawable, String name, String id) {
        this.icon = drawable;
        this.label = name;
        this.resourceName = id;
    }
}
