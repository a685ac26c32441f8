package com.welrovan;

import android.graphics.Bitmap;

/**
 * One entry of the icon cache: an app's icon and label as shown. A new entry is isNew until it is
 * read from or written to the icon database.
 */
public final class IconInfo {
    public Bitmap icon;
    /** The icon before a theme or effect changed it. */
    public Bitmap originalIcon;
    /** The icon drawn while a drag hovers over it. */
    public Bitmap iconHover;
    public CharSequence title = "";
    public CharSequence contentDescription = "";
    public boolean isNew = true;
    /** The icon came from the icon theme. */
    public boolean themed;
    /** The icon is final and skips the icon shape. */
    public boolean visible;
}
