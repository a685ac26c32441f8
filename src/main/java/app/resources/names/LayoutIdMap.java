/*
 * Maps one layout key string to its layout resource id, filled once when the class loads.
 */
package app.resources.names;

import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap layoutIds = new HashMap(1);

    static {
        layoutIds.put("layout/lib_applist_item_layout_0", R.layout.lib_applist_item_layout);
    }
}
