/*
 * Static map from layout tag strings to layout resource ids for the three icon edit layouts. The
 * helper call receives the map and two tag-and-layout pairs, and the shape item layout is put
 * directly.
 */
package app.iconedit;

import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap layoutIds;

    static {
        layoutIds = new HashMap(3);
        DialogViewInflater.putLayoutIds(R.layout.icon_edit_main_layout, layoutIds, "layout/icon_edit_main_layout_0",
                R.layout.icon_edit_preview_item, "layout/icon_edit_preview_item_0");
        layoutIds.put("layout/icon_edit_shape_item_0", R.layout.icon_edit_shape_item);
    }
}
