package model;

import android.graphics.Bitmap;

import com.welrovan.ItemInfo2;

/**
 * An item that stands for a whole package, such as the header of an app's widgets in the widget
 * list: the package, its icon and label from the icon cache.
 */
public class AppInfoItem extends ItemInfo2 {
    public String packageName;
    public Bitmap bitmap;
    public CharSequence description;
    /** Only a low-resolution icon is set yet. */
    public boolean needsIcon;
    public boolean isNew;
}
