/*
 * Pairs a preview Bitmap with its path and name; plain public fields with no behavior.
 */
package media.model;

import android.graphics.Bitmap;

public final class PreviewHolder
{
    public String path;
    public Bitmap preview;
    public String name;
}
