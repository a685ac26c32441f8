/*
 * Pairs a Bitmap icon with its name; plain public fields with no behavior.
 */
package media.model;

import android.graphics.Bitmap;

public final class IconHolder
{
    public Bitmap icon;
    public String iconName;
}
